package com.mp3.converter.audioeditor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.dorsalia.ffmpeg.PreferenceStore;
import com.dorsalia.ffmpeg.SucessFlagGetService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the services that the app starts, as the OS would under Robolectric. */
public final class StartedServices {

    private StartedServices() {
    }

    /**
     * Creates and starts every recorded service, idling the main looper while worker threads run,
     * until a job reports its end through SucessFlagGetService, then waits for the job's watchdog
     * to close it (the success flag goes back from 2 to 1); returns the reported flag (2 done, 3
     * failed).
     */
    public static int runJob(long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        int startId = 1;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, startId++);
                if (cls == SucessFlagGetService.class) {
                    PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
                    while (store.getSuccessFlag() == 2 && System.currentTimeMillis() < end) {
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(50);
                    }
                    return intent.getIntExtra("flag", 0);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        fail("no job ended within " + timeoutMs + " ms");
        return 0;
    }
}
