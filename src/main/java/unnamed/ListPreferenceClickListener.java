/*
 * On an item pick, records the chosen index through ListPreference.a, reports a positive click to
 * the preference and then dismisses the dialog. The index is stored before onClick, so the
 * preference sees the new choice.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.preference.ListPreference;

public class ListPreferenceClickListener implements DialogInterface.OnClickListener {
    public ListPreferenceClickListener(ListPreference preference) {
        this.preference = preference;
    }

    public void onClick(DialogInterface dialog, int which) {
        ListPreference.a(preference, which);
        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }

    final ListPreference preference;
}
