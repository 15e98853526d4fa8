/*
 * Shows the user a list of saved accounts and returns the one they tap to the calling activity,
 * either at once or after a network login. onCreate reads the login arguments, which decide
 * between a plain mode and an SSO mode and set the client credentials. It then fills the list from
 * getAccounts or the intent's "accounts" array and wires the two buttons to the abstract
 * onLoginOther and onRegister. A tap goes from AccountAdapter.onItemClick to finishWithAccount,
 * which always starts a NetworkRequester login. In plain mode the activity finishes at once, while
 * in SSO mode LoginCallback finishes, drops the failed account or shows the error, and clears the
 * shared loggingIn flag.
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;

import unnamed.AccountToken;
import unnamed.AccountUtil;
import unnamed.ClientAuthInfo;
import unnamed.IdRes2;
import unnamed.LayoutId;
import unnamed.NetworkRequester;
import unnamed.ResultListener2;
import unnamed.TimeoutDialog;

public abstract class SelectAccountActivity extends Activity {

    /**
     * Result code given to setResult on success; its value 1 equals Activity.RESULT_FIRST_USER.
     */
    private static final int LOGIN_RESULT_OK = 1;
    public ClientAuthInfo clientAuth;
    public NetworkRequester loginHelper;
    public int loginType;
    /**
     * Stops a second SSO request from starting while one is in flight; each SSO callback path
     * clears it.
     */
    public boolean loggingIn;
    public Context context;
    public AccountAdapter accountAdapter;
    public boolean ssoLogin = false;
    public TimeoutDialog progressDialog;
    /**
     * Sent to NetworkRequester.setAppKey; readLoginArguments overwrites it with "2" in SSO mode
     * and "1" otherwise.
     */
    public String loginMode = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because loadAccounts and bindButtons look up views by id.
        setContentView(LayoutId.qihoo_accounts_select_account_activity);
        this.context = this;
        readLoginArguments();
        loadAccounts();
        bindButtons();
    }

    public abstract void onLoginOther();

    public abstract void onRegister();

    /**
     * Hook run with the chosen account just before the result is set; the default does nothing.
     */
    public void onAccountSelected(QihooAccount account) {

    }

    /**
     * Subclasses may supply login arguments here; a null or empty bundle makes readLoginArguments
     * use the intent extras.
     */
    public Bundle getLoginExtras() {
        return null;
    }

    public final void loadAccounts() {
        ArrayList<QihooAccount> accounts = getAccounts();
        // Accounts from getAccounts win; the intent array is read only when that list is null or
        // empty, and if both are missing a null list reaches the adapter, which then shows no
        // rows.
        if (accounts == null || accounts.isEmpty()) {
            Parcelable[] obtainedAccounts = getIntent().getParcelableArrayExtra("accounts");
            if (obtainedAccounts != null) {

                accounts = new ArrayList<>();
                for (int i = 0; i < obtainedAccounts.length; i++) {
                    // Each element is cast, so an element of another type throws
                    // ClassCastException.
                    QihooAccount account = (QihooAccount) obtainedAccounts[i];
                    accounts.add(account);
                }
            }
        }

        setupAccountList(accounts);
    }

    public final void readLoginArguments() {
        Bundle loginExtras = getLoginExtras();

        if (loginExtras == null || loginExtras.isEmpty()) {

            if (getIntent() != null) {

                loginExtras = getIntent().getExtras();
            }
        }
        // A non-null bundle lets the getInt and getString calls below fall back to their defaults.
        if (loginExtras == null) {
            loginExtras = new Bundle();
        }


        // With the key missing the default 0xFF00 applies, which selects SSO; for example 0x0100
        // gives SSO and 0x0001 gives plain mode.
        loginType = loginExtras.getInt("sso_login_type", 0xFF00);

        // Any bit in the high byte of the login type selects the SSO login flow
        if ((loginType & 0xFF00) != 0) {
            ssoLogin = true;
            loginMode = "2";
        } else {
            ssoLogin = false;
            loginMode = "1";
        }

        String auth_from = loginExtras
                .getString("client_auth_from");
        String sign_key = loginExtras
                .getString("client_auth_sign_key");
        String crypt_key = loginExtras
                .getString("client_auth_crypt_key");
        // Keys that are absent reach ClientAuthInfo as null.
        clientAuth = new ClientAuthInfo(auth_from, sign_key, crypt_key);
    }

    public ArrayList<QihooAccount> getAccounts() {
        return null;
    }

    public final void bindButtons() {
        ((Button) findViewById(IdRes2.login_other_bt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginOther();
            }
        });

        ((Button) findViewById(IdRes2.register_bt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegister();
            }
        });
    }

    public final void setupAccountList(ArrayList<QihooAccount> accounts) {
        ListView accountList = (ListView) findViewById(IdRes2.select_account_list);
        // With three or more accounts the list keeps its width and height but gets layout weight
        // 1, so it takes the spare space in its LinearLayout parent.
        if (accounts != null && accounts.size() >= 3) {
            ViewGroup.LayoutParams lp = accountList.getLayoutParams();
            accountList.setLayoutParams(new LinearLayout.LayoutParams(lp.width, lp.height, 1));
        }

        accountList.setVisibility(View.VISIBLE);
        accountAdapter = new AccountAdapter(accounts);
        accountList.setAdapter(accountAdapter);
        accountList.setOnItemClickListener(accountAdapter);
    }

    public final void finishWithAccount(QihooAccount account) {
        // The login request is always sent, but in plain mode the activity finishes without
        // waiting, and LoginCallback ignores every result when not in SSO mode.
        login(account);
        if (!ssoLogin) {
            onAccountSelected(account);
            Intent data = new Intent();
            data.putExtra("selected_account", account);
            setResult(LOGIN_RESULT_OK, data);
            finish();
        }
    }

    public final void login(QihooAccount account) {
        // In SSO mode repeated taps are ignored until a callback clears loggingIn, and a progress
        // dialog is shown meanwhile.
        if (ssoLogin) {
            if (loggingIn) {
                return;
            }
            loggingIn = true;
            progressDialog = AccountUtil.showProgressDialog(context, 1);
        }
        if (account != null) {

            loginHelper = new NetworkRequester(
                    context,
                    clientAuth,
                    getMainLooper(),
                    new LoginCallback(account));

            loginHelper.setAppKey(loginMode);

            // Sends the account name and its login and session tokens; the last two arguments are
            // null.
            loginHelper.sendRequest(
                    account.accountName, account.loginToken, account.sessionToken, null, null);
        }
    }

    public final void dismissProgress() {
        AccountUtil.closeDialog(context, progressDialog);
    }

    /**
     * View holder kept in each row's tag, so reused rows skip findViewById.
     */
    public static final class ItemHolder {

        public TextView usernameView;
    }

    public class AccountAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        public ArrayList<QihooAccount> accounts;

        public AccountAdapter(ArrayList<QihooAccount> accounts) {
            this.accounts = accounts;
        }

        public void removeAccount(QihooAccount account) {
            // List.remove matches by equals, and notifyDataSetChanged redraws the list without the
            // row.
            accounts.remove(account);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return accounts != null ? accounts.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (accounts != null && position < accounts.size()) {
                return accounts.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A recycled row is reused only when it carries a holder tag; otherwise a new row is
            // inflated with no parent.
            if (convertView == null || convertView.getTag() == null) {

                convertView = View.inflate(
                        getApplicationContext(),
                        LayoutId.qihoo_accounts_select_account_item,
                        null);

                holder = new ItemHolder();
                holder.usernameView = (TextView) convertView.findViewById(IdRes2.select_item_username_textview);

                convertView.setTag(holder);
            } else {

                holder = (ItemHolder) convertView.getTag();
            }

            QihooAccount account = accounts.get(position);
            holder.usernameView.setText(account.getUserName());
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the same list that getView drew from.
            final QihooAccount account = accounts.get(position);
            finishWithAccount(account);
        }
    }

    public class LoginCallback implements ResultListener2 {

        public QihooAccount account;

        public LoginCallback(QihooAccount account) {
            this.account = account;
        }

        @Override
        public void onData(AccountToken token) {
            // A null token or plain mode does nothing here; otherwise the token is turned into a
            // QihooAccount for the hook and for the result extra.
            if (token != null && ssoLogin) {
                loggingIn = false;
                dismissProgress();
                onAccountSelected(token.toQihooAccount());
                Intent data = new Intent();
                data.putExtra("selected_account", token.toQihooAccount());
                setResult(LOGIN_RESULT_OK, data);
                finish();
            }
        }

        @Override
        public void onMessage(String msg) {

            if (ssoLogin) {
                loggingIn = false;
                dismissProgress();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                // The last remaining account failed, so fall back to another login
                if (accountAdapter.getCount() <= 1) {

                    onLoginOther();
                } else {

                    // Removes the account captured when this callback was made, so with two rows
                    // one remains for the user to try.
                    accountAdapter.removeAccount(account);
                }
            }
        }

        @Override
        public void onError(int code, int subCode, String message) {

            if (ssoLogin) {
                loggingIn = false;
                dismissProgress();
                // The error is shown through AccountUtil and the list stays unchanged, so the same
                // account can be tapped again.
                AccountUtil.showLoginError(context, 1, code, subCode, message);
            }
        }
    }


}
