/*
 * Caches typefaces loaded from assets, keyed by asset path in a static map guarded by the class
 * lock. loadTypeface and loadFont both go through getTypeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Typefaces from the app's assets (e.g. "fonts/weather.ttf"), loaded once; null when missing. */
public class FontLoader {

    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        // Only successful loads are cached, so a missing asset is tried again on every call and
        // returns null each time. The key is the path alone, so whichever context loads a path
        // first fills the entry for all callers.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                cache.put(assetPath, typeface);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return typeface;
    }

    public static Typeface loadTypeface(Context context, String assetPath) {
        return getTypeface(context, assetPath);
    }

    public static Typeface loadFont(Context context, String assetPath) {
        return getTypeface(context, assetPath);
    }
}
