/*
 * Routes account actions from the host Activity: initWith opens UserInfoActivity, while
 * sendComment and sendBarrage send nothing and instead call openAccountCenter and return false.
 * openAccountCenter branches on whether AccountManager currently holds an account.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.login.UserInfoActivity;
import com.qihoo360.accounts.QihooAccount;

/**
 * 打开个人中心
 */
public class AccountLoginHandler2 implements ActivityActionHandler {

    @Override
    public void initWith(Activity act) {
        Intent intent = new Intent(act, UserInfoActivity.class);
        act.startActivity(intent);
    }

    /**
     * Returns false after redirecting to openAccountCenter; none of the comment arguments or the
     * listener are used.
     */
    @Override
    public boolean sendComment(Activity act, String title, String message, String actionMessage, String actionUrl, CommentQueue.ResultCallback listener) {
        openAccountCenter(act);
        return false;
    }

    @Override
    public boolean sendBarrage(Activity mActivity, String communityId1, String communityId2, String title, String sourceType, CommentQueue.ResultCallback successCallback) {
        openAccountCenter(mActivity);
        return false;
    }

    public final void openAccountCenter(Activity act) {
        AccountManager manager = AccountManager.getInstance();
        QihooAccount acct = manager.getAccount();
        if (acct != null) {
            // With an account present, login is started for a result under request code 100, built
            // from the stored account's own fields.
            AccountUtil.startLoginForResult(act, 100,
                    acct.c, acct.d, acct.b);
        } else {
            // With no account, a toast is shown and a handler from AccountOpsFactory is set as the
            // manager's user info.
            ToastUtils.showToast(WeatherApp.getInstance(), 2131624451);
            ActivityActionHandler handler = AccountOpsFactory.createAccountOps(acct);
            AccountManager.getInstance().setUserInfo(handler);
        }
    }
}
