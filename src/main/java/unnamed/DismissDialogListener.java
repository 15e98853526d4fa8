/*
 * Dismisses the dialog a preset skin shows when external storage is missing; the stored skin is
 * not used.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
   final PresetSkin skin;

   DismissDialogListener(PresetSkin preset) {
      this.skin = preset;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
