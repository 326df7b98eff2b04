/*
 * Stores two boolean flags in the private "Audio Editor" preferences file: whether the app was
 * rated, and whether the rate prompt should never show again. Both getters return false until a
 * value is saved.
 */
package com.mp3.converter.audioeditor.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class RateStore {

    public static void setRated(Context context, boolean isRated) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Audio Editor", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_rated", isRated);
        // apply saves in the background, so the value can be read at once in this process but may
        // not be on disk yet.
        editor.apply();
    }

    public static boolean isRated(Context context) {
        return context.getSharedPreferences("Audio Editor", Context.MODE_PRIVATE).getBoolean("is_rated", false);
    }

    public static void setNeverShowRate(Context context, boolean neverShow) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Audio Editor", Context.MODE_PRIVATE).edit();
        editor.putBoolean("never_show_rate", neverShow);
        editor.apply();
    }

    public static boolean isNeverShowRate(Context context) {
        return context.getSharedPreferences("Audio Editor", Context.MODE_PRIVATE).getBoolean("never_show_rate", false);
    }

}
