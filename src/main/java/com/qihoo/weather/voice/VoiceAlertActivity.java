/*
 * Alert screen for an unlocked device that moves itself to VoiceAlertFullScreen once the screen
 * goes off and the keyguard locks. On ACTION_SCREEN_OFF, checkKeyguard either switches or
 * schedules another check 500 ms later through BarrageHandler. Message 0 carries the
 * KeyguardManager back into handleMessage. keyguardCheckCount caps this polling and is never
 * reset.
 */
package com.qihoo.weather.voice;

import com.qihoo.weather.R;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import unnamed.BarrageHandler;
import unnamed.Logger2;

public class VoiceAlertActivity extends VoiceAlertFullScreen implements BarrageHandler.HandlerCallback {
    public BarrageHandler handler = new BarrageHandler(this);
    public final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            KeyguardManager km = (KeyguardManager) context
                    .getSystemService(Context.KEYGUARD_SERVICE);
            checkKeyguard(km);
        }
    };
    public int keyguardCheckCount;

    @Override
    public int getLayoutId() {
        return R.layout.voice_alert_activity;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen; it goes through dismissAlarm(false) inherited
        // from VoiceAlertFullScreen.
        dismissAlarm(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(screenOffReceiver);
        // Drops a pending keyguard check so handleMessage does not run after the activity is gone.
        handler.removeMessages(0);
    }

    public final void checkKeyguard(KeyguardManager km) {
        // Switch to the full screen alert when the keyguard is locked or can
        // no longer be polled; otherwise check again shortly.
        boolean full = km.inKeyguardRestrictedInputMode() ? true : !canCheckKeyguard();

        if (full) {
            // Forwards the inherited alarm field, then finishes so only the full-screen alert
            // remains.
            Intent intent = new Intent(this, VoiceAlertFullScreen.class);
            intent.putExtra("intent.extra.alarm", alarm);
            intent.putExtra("screen_off", true);
            startActivity(intent);
            finish();
        } else if (canCheckKeyguard()) {
            handler.sendMessageDelayed(handler.obtainMessage(0, km), 500);
        }
    }

    /**
     * Post-increments on every call, and checkKeyguard calls this twice when the device is
     * unlocked. From zero, the counts go 0,1 then 2,3 then 4,5, so the third unlocked check
     * neither switches nor reschedules. After that the count is 6, and the next check switches to
     * full screen even if the device is unlocked.
     */
    public final boolean canCheckKeyguard() {
        if (keyguardCheckCount++ < 5) {
            return true;
        } else {
            Logger2.error("VoiceAlert", "Tried to read keyguard status too many times, bailing...");
            return false;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        checkKeyguard((KeyguardManager) msg.obj);
    }
}
