/*
 * Activity whose title comes from its content object's title; creation and state saving do nothing
 * here, and readiness is the base class's answer.
 */
package unnamed;

import android.os.Bundle;

public class ContentActivity extends BaseActivity2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onSaveState(Bundle savedInstanceState) {
	}

	@Override
	public String getTitle() {
		return getContent().getTitle();
	}

	@Override
	public boolean isReady() {
		return super.isReady();
	}

}
