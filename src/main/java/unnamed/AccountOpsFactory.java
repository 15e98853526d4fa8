/*
 * Chooses the action handler for an account: a router when the account is null, otherwise one of
 * two login handlers depending on whether it has a mobile number.
 */
package unnamed;

import com.qihoo360.accounts.QihooAccount;

public class AccountOpsFactory {
    public static ActivityActionHandler createAccountOps(QihooAccount account) {
        if (account == null) {
            return new UcLoginRouter();
        } else {
            return AccountHelper.hasMobile(account) ?
                    new AccountLoginHandler() :
                    new AccountLoginHandler2();
        }
    }
}
