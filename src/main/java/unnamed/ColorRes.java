package unnamed;

import com.qihoo.weather.R;

/**
 * Colours of the account screens, taken from the generated R.
 */
public final class ColorRes {
    public static final int qihoo_accounts_black = R.color.qihoo_accounts_black;
}
