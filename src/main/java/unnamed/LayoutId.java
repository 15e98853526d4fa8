/*
 * Re-exposes four generated R.layout ids as constants, so account-screen code can reference them
 * through LayoutId; each value is exactly the matching R.layout field.
 */
package unnamed;

import com.qihoo.weather.R;

/**
 * Layouts of the account screens, taken from the generated R.
 */
public final class LayoutId {
    public static final int qihoo_accounts_add_account_activity = R.layout.qihoo_accounts_add_account_activity;
    public static final int qihoo_accounts_country_item_view = R.layout.qihoo_accounts_country_item_view;
    public static final int qihoo_accounts_select_account_activity = R.layout.qihoo_accounts_select_account_activity;
    public static final int qihoo_accounts_select_account_item = R.layout.qihoo_accounts_select_account_item;
}
