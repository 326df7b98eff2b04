/*
 * Hands over a merge's total duration: each start stores the totaltime extra in the static
 * totalTime, then the service stops itself at once.
 */
package com.dorsalia.ffmpeg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;

public class progressService extends Service {
    public static String totalTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        totalTime = intent.getStringExtra("totaltime");
        stopSelf();
        return START_NOT_STICKY;
    }
}
