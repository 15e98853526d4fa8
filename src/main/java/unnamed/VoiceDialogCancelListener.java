/*
 * Handler for the cancel label of the voice pack download dialog; a click only dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

class VoiceDialogCancelListener implements DialogInterface.OnClickListener {

	final VoiceButtonClickListener owner;

	VoiceDialogCancelListener(VoiceButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
