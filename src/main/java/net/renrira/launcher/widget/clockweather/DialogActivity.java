/*
 * A dialog-style activity. onCreate shows dialog_activity and wires its positive, negative and
 * neutral buttons to onClick. onClick maps them to 0, 1 and 2 and passes the code to
 * onDialogButton, an empty hook for subclasses. Titles go through showTitle, which can also show
 * an icon.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogActivity
extends Activity
implements View.OnClickListener {
	protected LayoutInflater inflater;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	private View dividerTop;
	private View dividerBottom;
	private LinearLayout contentPanel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity);
		initViews();
	}

	private void initViews(){
		positiveButton = (Button) findViewById(R.id.button_positive);
		positiveButton.setOnClickListener(this);
		negativeButton = (Button) findViewById(R.id.button_negative);
		negativeButton.setOnClickListener(this);
		neutralButton = (Button) findViewById(R.id.button_neutral);
		neutralButton.setOnClickListener(this);
		dividerTop = findViewById(R.id.view_divider1);
		
		dividerBottom = findViewById(R.id.view_divider2);
		contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
		inflater = (LayoutInflater) getSystemService("layout_inflater");
	}

	
	protected void onDialogButton(int button){
		
	}

	@Override
	public void setTitle(CharSequence title){
		// The title is converted to a plain String before it is shown.
		showTitle(0, title == null ? null : title.toString());
	}
	
	protected void showTitle(int iconId, String title){
		// Only a positive resource id shows the icon, and nothing here hides it again.
		if (iconId > 0) {
			ImageView iconView = (ImageView) findViewById(R.id.icon);
			iconView.setImageResource(iconId);
			iconView.setVisibility(View.VISIBLE);
		}
		((TextView) findViewById(R.id.alertTitle)).setText(title);
	}

	@Override
	public void onClick(View v){
		int id = v.getId();
		if (id == R.id.button_positive) {
			onDialogButton(0);
		} else if (id == R.id.button_negative) {
			onDialogButton(1);
		} else if (id == R.id.button_neutral) {
			onDialogButton(2);
		}
	}
	
}
