/*
 * Feedback form with a message field and a contact field, prefilled from WeatherSettings and
 * submitted as a JSON object with "message" and "contact" keys through
 * WeatherSettings.submitFeedback. A submission shows a progress dialog and disables the commit
 * button; the FeedbackHandler built with this activity is passed along for the reply, and static
 * getters expose the dialog and button.
 */
package net.renrira.launcher.widget.clockweather.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.renrira.launcher.widget.clockweather.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FeedbackHandler;
import unnamed.GlobalUtils;
import unnamed.WeatherSettings;

public class FeedbackSetting extends Activity implements View.OnClickListener {

	private ImageView returnButton;
	private TextView titleView;

	private EditText contentEdit;
	private EditText numberEdit;

	private Button commitButton;
	private Button cancelButton;

	private ProgressDialog progressDialog;

	/**
	 * Created with the activity and handed to every submission.
	 */
	private Handler handler = new FeedbackHandler(this);

	public static ProgressDialog getProgressDialog(FeedbackSetting instance) {
		return instance.progressDialog;
	}

	public static Button getCommitButton(FeedbackSetting instance) {
		return instance.commitButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback_setting);

		returnButton = (ImageView) findViewById(R.id.return_btn);
		returnButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.feedback_setting_title);

		contentEdit = (EditText) findViewById(R.id.feedback_content_edit);

		numberEdit = (EditText) findViewById(R.id.feedback_number_edit);

		commitButton = (Button) findViewById(R.id.feedback_commit_btn);
		commitButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.feedback_cancel_btn);
		cancelButton.setOnClickListener(this);

		String contentDefault = WeatherSettings.getFeedbackContent(this);
		// Only non-empty stored values replace the layout's text.
		if (contentDefault != null && contentDefault.length() != 0) {
			contentEdit.setText(contentDefault);
		}

		String numberDefault = WeatherSettings.getFeedbackContact(this);
		if (numberDefault != null && numberDefault.length() != 0) {
			numberEdit.setText(numberDefault);
		}

		// One dialog is created here and reused for every submission.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.feedback_commiting));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.feedback_commit_btn:
			submitFeedback();
			break;
		case R.id.feedback_cancel_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private void submitFeedback() {
		String content = contentEdit.getText().toString();

		// The draft is saved before validation, so blank or offline attempts still keep what was
		// typed.
		WeatherSettings.setFeedbackContent(this, content);

		String contact = numberEdit.getText().toString();

		// Whitespace-only text counts as blank and stops the submission with a toast.
		if (content == null || (content.trim().length() == 0)) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.feedback_commit_blank),
					Toast.LENGTH_SHORT).show();

			return;
		}

		// Both checks return before the dialog shows and the button is disabled, so a rejected
		// attempt leaves the form usable.
		if (!GlobalUtils.isNetworkAvailable(this)) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.theme_error_serviceunavailable),
					Toast.LENGTH_SHORT).show();
			return;
		}

		progressDialog.show();
		commitButton.setEnabled(false);

		// Keeps the first 300 characters untrimmed: a 350-character message is sent as 300.
		if (content.length() > 300) {
			content = content.substring(0, 300);
		}

		// The contact is trimmed only when its trimmed length exceeds 40; shorter values are kept
		// as typed, surrounding spaces included.
		if (contact != null && (contact.trim().length() > 40)) {
			contact = contact.trim().substring(0, 40);
		}

		// The stored contact is the shortened form that is sent.
		WeatherSettings.setFeedbackContact(this, contact);

		JSONObject par = new JSONObject();

		try {
			par.put("message", content);
			par.put("contact", contact);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		WeatherSettings.submitFeedback(getApplicationContext(), par, handler);
	}
}
