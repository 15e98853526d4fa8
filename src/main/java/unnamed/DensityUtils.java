/*
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
package unnamed;

import android.content.Context;

public class DensityUtils {
    /** Density-independent pixels to pixels, rounded. */
    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before the cast rounds the result: 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.0, which casts to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
