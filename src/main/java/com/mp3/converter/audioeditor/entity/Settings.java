/*
 * Keeps three values in a private SharedPreferences file: a day count, an enable flag and a
 * week-day index. A lazily created shared instance is handed out by getSettings. Each setter
 * commits its change at once, and each getter supplies a default when nothing is stored.
 */
package com.mp3.converter.audioeditor.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.Calendar;

public class Settings {

    private static Settings settings;
    @NonNull
    private String VIDEO_TEXT_SETTINGS = "videosettings";

    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    @NonNull
    private String dayCount = "dayCount";
    @NonNull
    private String enable = "enable";
    @NonNull
    private String weekDay = "weekDay";

    public Settings(@NonNull Context context) {
        appSharedPrefs = context.getSharedPreferences(VIDEO_TEXT_SETTINGS, Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Creates the instance on the first call only; later calls return that same object and ignore
     * the context they pass.
     */
    public static Settings getSettings(@NonNull Context context) {
        if (settings == null) {
            settings = new Settings(context);
        }
        return settings;
    }

    public int getDayCount() {
        return appSharedPrefs.getInt(dayCount, 0);
    }

    public boolean getEnable() {
        return appSharedPrefs.getBoolean(enable, false);
    }

    public int getWeekDay() {
        // With nothing stored, falls back to today's Calendar day of week minus one, so Sunday
        // gives 0 and Saturday gives 6.
        return appSharedPrefs.getInt(weekDay, Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
    }

    public void setDayCount(int dayCount) {
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        prefsEditor.putInt(this.dayCount, dayCount).commit();
    }

    public void setEnable(boolean enable) {
        prefsEditor.putBoolean(this.enable, enable).commit();
    }

    public void setWeekDay(int weekDay) {
        prefsEditor.putInt(this.weekDay, weekDay).commit();
    }

}
