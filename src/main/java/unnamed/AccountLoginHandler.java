/*
 * Sends comments and barrage messages for the signed-in account and opens the user info screen.
 * Both send methods take the current QihooAccount from AccountManager and pass its c, d and b
 * fields, along with the caller's text, URL, level type, avatar URL and callback, to
 * BarrageManager.submitComment. initWith starts UserInfoActivity from the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.weather.login.UserInfoActivity;
import com.qihoo360.accounts.QihooAccount;

public class AccountLoginHandler implements ActivityActionHandler {

    @Override
    public boolean sendBarrage(Activity activity, String levelType, String url,
            String text, String avatarUrl, CommentQueue.ResultCallback callback)
    {
        // The account is used without a null check, so an account must be available from
        // AccountManager before either send method runs.
        QihooAccount acc = AccountManager.getInstance().getAccount();
        BarrageManager.submitComment(levelType, url, text, avatarUrl, acc.c, acc.d, acc.b, callback);
        // Returns true once the request has been handed over; the result is reported only through
        // callback.
        return true;
    }

    @Override
    public boolean sendComment(Activity activity, String levelType, String url,
            String text, String avatarUrl, CommentQueue.ResultCallback callback)
    {
        QihooAccount acc = AccountManager.getInstance().getAccount();
        BarrageManager.submitComment(levelType, url, text, avatarUrl, acc.c, acc.d, acc.b, callback);
        return true;
    }

    @Override
    public void initWith(Activity activity) {
        Intent i = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(i);
    }

}
