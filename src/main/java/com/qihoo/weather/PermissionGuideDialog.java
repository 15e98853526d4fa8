/*
 * Shows the part_permission_guide_dialog layout as its own screen; its only wired control closes
 * it.
 */
package com.qihoo.weather;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class PermissionGuideDialog extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.part_permission_guide_dialog);

        RelativeLayout exitButton = (RelativeLayout) findViewById(R.id.permission_guide_close_layout);
        // A tap anywhere in the close layout finishes the activity, returning to the screen that
        // launched it.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
