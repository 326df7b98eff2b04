/*
 * Short-lived service that stores the integer "flag" extra in PreferenceStore as the success flag,
 * using 0 when the extra is absent, and then stops itself. The "intent" extra is read but not
 * used.
 */
package com.dorsalia.ffmpeg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;

public class SucessFlagGetService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int i, int startId) {
        int successFlag = intent.getIntExtra("flag", 0);
        intent.getStringExtra("intent");
        PreferenceStore preferences = PreferenceStore.getInstance(this);
        preferences.setSuccessFlag(successFlag);
        stopSelf();
        return START_NOT_STICKY;
    }
}
