package unnamed;

import com.qihoo.weather.R;

/**
 * Dimensions of the account screens, taken from the generated R.
 */
public final class DimenRes {
    public static final int qihoo_accounts_autocompletetext_dropdown_height = R.dimen.qihoo_accounts_autocompletetext_dropdown_height;
}
