/*
 * Decides, on each creation of the service, whether to post a reminder notification, then
 * schedules its own next run and stops. Stored Settings hold a day counter and the last seen
 * weekday. The counter rises once per change of weekday, and when it reaches 7 the notification is
 * shown and the counter resets. scheduleAlarm sets an AlarmManager alarm for 4 PM the next day
 * that starts this same service, so the cycle repeats while the app is closed.
 */
package com.mp3.converter.audioeditor.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.entity.Settings;

import java.util.Calendar;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CheckRecentRun extends Service {
    @NonNull
    private static Long DAY_MILLIS = 86400000L;
    @NonNull
    private static Long MINUTE_MILLIS = 60000L;
    private static long checkIntervalMillis =  MINUTE_MILLIS;

    public CheckRecentRun() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Settings settings = Settings.getSettings(this);
        // When disabled, nothing is counted or shown, but the alarm is still rescheduled below.
        if (settings.getEnable()) {
            if (settings.getDayCount()>=7) {
                showNotification();
                settings.setDayCount(0);
            } else {
                int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                // Several runs on one day add only one; e.g. stored weekday 3 and today 4 raise
                // the count by one and store 4.
                if(today != settings.getWeekDay()) {
                    settings.setDayCount(settings.getDayCount()+1);
                    settings.setWeekDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
                }
            }
        }
        scheduleAlarm();
        // All the work happens in onCreate, so the service ends at once and the next run comes
        // from the alarm.
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void scheduleAlarm() {
        AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(this, 131313, new Intent(this, CheckRecentRun.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Clears any earlier alarm for this same intent so only one stays pending.
        alarm.cancel(pendingIntent);

        // Next check: 4 PM on the following day
        Calendar time = Calendar.getInstance();
        // HOUR is the 12-hour field, so 4 combined with PM below gives 16:00.
        time.set(Calendar.HOUR, 4);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.AM_PM, Calendar.PM);
        int weekday = time.get(Calendar.DAY_OF_WEEK)+1;
        // DAY_OF_WEEK runs from 1 to 7, so Saturday (7) gives 8 and the date moves forward one day
        // instead of setting an out-of-range weekday.
        if(weekday==8) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            time.set(Calendar.DAY_OF_WEEK, time.get(Calendar.DAY_OF_WEEK)+1);
        }
        alarm.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
    }

    public void showNotification(){
        //Get an instance of NotificationManager//

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification noti=new Notification.Builder(this).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(this, 131314, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT)).setContentTitle("Audio Mp3 Editor").setContentText("Start Creating Awesome Ringtones, Audio Editing, Merging & more...")
                .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.drawable.ic_launcher).setTicker("Start Creating Awesome Ringtones, Audio Editing, Merging & more...")
                .setWhen(System.currentTimeMillis()).getNotification();

        // The fixed id means a new reminder replaces any earlier one still shown.
        mNotificationManager.notify(131315,noti);
    }
}
