// Stands in for the maker's update library's CheckUpdateAcitivty (sic; not published): the "new version" prompt of the app-store update.
package com.qihoo.appstore.updatelib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/** Shows the update found in the "UpdateInfo" extra; confirming hands it to the app store, as UpgradeActivity does. */
public class CheckUpdateAcitivty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppInfo info = getIntent().getParcelableExtra("UpdateInfo");
        if (info == null || !info.a) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(info.c)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CheckUpdateService.startAppStore(getApplicationContext(), info, true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
