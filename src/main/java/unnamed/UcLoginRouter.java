/*
 * Answers comment, barrage and init actions by opening UCActivity rather than performing them.
 * sendComment and sendBarrage never use their text or callback. launchUcActivity passes type 1 for
 * comment or barrage and 0 for init.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.weather.login.UCActivity;

public class UcLoginRouter implements ActivityActionHandler {
    @Override
    public boolean sendComment(Activity activity, String title, String content, String positiveAction, String negativeAction, CommentQueue.ResultCallback callback) {
        launchUcActivity(activity, 1);
        // Always false; opening the activity is the only effect.
        return false;
    }

    @Override
    public boolean sendBarrage(Activity activity, String title, String content, String positiveAction, String negativeAction, CommentQueue.ResultCallback callback) {
        launchUcActivity(activity, 1);
        return false;
    }

    @Override
    public void initWith(Activity activity) {
        launchUcActivity(activity, 0);
    }


    public final void launchUcActivity(Context context, int type) {
        Intent intent = new Intent(context, UCActivity.class);
        // NEW_TASK allows starting the activity from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(LoginParams.userOpKey,LoginParams.typeOne);
        // The initial user value is always passed as an empty string.
        intent.putExtra(LoginParams.initUserKey,"");
        intent.putExtra("SEND_BARRAGE_KEY", type);
        context.startActivity(intent);
    }
}
