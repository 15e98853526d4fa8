/*
 * Extends BaseActivity2, titling itself with its owner's name; readiness comes from the parent,
 * and no state is saved or restored.
 */
package unnamed;

import android.os.Bundle;

public class SavedStateFragment extends BaseActivity2 {

	@Override
	public boolean isReady() {
		return super.isReady();
	}

	@Override
	public String getTitle() {
		return getOwner().getName();
	}

	@Override
	public void onSaveState(Bundle savedInstanceState) {
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
	}
}
