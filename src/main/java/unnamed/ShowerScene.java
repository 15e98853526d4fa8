package unnamed;

import android.content.Context;

/** Shower (code 3): the light rain table of RainScene2 over the rain background (RainLayer's job). */
public class ShowerScene extends RainScene2 {

    public ShowerScene(Context context, boolean animated) {
        super(context, animated, 3);
    }
}
