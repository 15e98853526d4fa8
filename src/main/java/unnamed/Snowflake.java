package unnamed;

import android.content.Context;

import net.renrira.launcher.widget.clockweather.R;

/**
 * A snow flake of kind 0 (tiny) to 5 (largest), falling like a RainUnit at a slant of 75 to 105 degrees. With
 * a random start it begins anywhere on the screen, else above it.
 */
public class Snowflake extends RainUnit {

    public Snowflake(Context context, int type, float scale) {
        super(context, type, scale);
        setAngle(75 + AnimationSwitcher.nextRandom(31));
        setRandomStart(false);
    }

    public void setRandomStart(boolean randomStart) {
        if (randomStart) {
            setPosition(AnimationSwitcher.nextRandom(screenWidth + 20), AnimationSwitcher.nextRandom(screenHeight + 10) - 10);
        } else {
            respawn();
        }
    }

    @Override
    public int getDrawableRes() {
        switch (type) {
            case 0:
                return R.drawable.snowflake_tiny;
            case 1:
                return R.drawable.snowflake_s;
            case 2:
                return R.drawable.snowflake_m;
            case 3:
                return R.drawable.snowflake_l;
            case 4:
                return R.drawable.snowflake_xl;
            case 5:
                return R.drawable.snowflake_xxl;
        }
        return 0;
    }
}
