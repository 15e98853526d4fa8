/*
 * Handles any message it receives as a successful feedback commit. It closes the progress dialog
 * if it is showing, clears the saved feedback text, re-enables the commit button, shows the
 * success toast and finishes the activity. It runs on the looper of the thread that created it,
 * whatever the message code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.setting.FeedbackSetting;

public class FeedbackHandler extends Handler
{
  final FeedbackSetting activity;

  public FeedbackHandler(FeedbackSetting feedbackSetting)
  {
    this.activity = feedbackSetting;
  }

  @Override
  public void handleMessage(Message message)
  {
    if ((FeedbackSetting.getProgressDialog(this.activity) != null) && (FeedbackSetting.getProgressDialog(this.activity).isShowing()))
      FeedbackSetting.getProgressDialog(this.activity).dismiss();
    WeatherSettings.setFeedbackContent(this.activity, "");
    FeedbackSetting.getCommitButton(this.activity).setEnabled(true);
    Toast.makeText(this.activity, this.activity.getString(R.string.feedback_commit_success), Toast.LENGTH_SHORT).show();
    this.activity.finish();
  }
}
