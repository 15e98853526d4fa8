/*
 * A bound-only helper service whose binder returns the service instance itself, so a client can
 * call startForeground and stopForeground on it directly.
 */
package com.qihoo.weather.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 以相同的 id 与 Notification 调用 startForeground 后再 stopForeground(true)，用于取消前台服务的通知
 */
public class CancelNoticeService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }


    public class LocalBinder extends Binder {
        public CancelNoticeService getService() {
            return CancelNoticeService.this;
        }
    }
}
