// Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat.StatService), which no registry serves: the calls are logged, nothing is sent.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static final String TAG = "StatService";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        Log.d(TAG, "onEventStart " + eventId + " " + label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        Log.d(TAG, "onEventEnd " + eventId + " " + label);
    }

    /**
     * This stub ignores the oaid argument completely, while the Baidu SDK keeps it as a device
     * identifier.
     */
    public static void setOaid(Context context, String oaid) {
        Log.d(TAG, "setOaid");
    }
}
