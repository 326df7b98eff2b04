/*
 * Wraps the private SharedPreferences file named by videoSettingsKey and gives out one
 * process-wide instance through getInstance. The constructor opens the file and keeps one Editor.
 * The only accessors read and write the success flag, an int that the watchdogs poll for 2 and 3.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class PreferenceStore {

    /**
     * The first getInstance call creates this using that call's context. Later calls return it and
     * ignore the context they pass.
     */
    private static PreferenceStore instance;
    private SharedPreferences prefs;
    /**
     * One Editor is kept for the object's whole life and reused by every setter.
     */
    private SharedPreferences.Editor editor;

    /**
     * These are key names for entries in the preferences file. Of the methods here, only
     * successFlagKey is used.
     */
    private @NonNull String vidsSegmentsKey = "VidsSegments";
    private @NonNull String vidsSegAppCounterKey = "VidsSegAppCounter";
    private @NonNull String multiVolumeKey = "MultiVolume";
    private @NonNull String successFlagKey = "Successflag";
    private @NonNull String failedFlagKey = "FailedFlag";
    private @NonNull String waitFlagKey = "WaitFlag";
    private @NonNull String neverFlagKey = "neverFlag";
    private @NonNull String ratingFlagKey = "ratingFlag";
    private @NonNull String queryFlagKey = "queryFlage";
    private @NonNull String videoSettingsKey = "videosettings";
    private @NonNull String repeatAudioKey = "repeatAudio";
    private @NonNull String queryTimeKey = "queryTime";
    private @NonNull String queryFireTimeKey = "queryFireTime";
    private @NonNull String adsDownloadKey = "adsDownload";
    private @NonNull String adsCounterMainScreenKey = "adsCounterMainScreen";
    private @NonNull String adsCounterListScreenKey = "adsCounterListScreen";
    private @NonNull String adsCounterFirstTimeKey = "adsCounterFirstTime";
    private @NonNull String userTypeKey = "userType";
    private @NonNull String userVersionKey = "userVersion";
    private @NonNull String inappCounterKey = "InappCounter";
    private @NonNull String isFirstUsedKey = "isFirstUsed";
    private @NonNull String purchaseFlagKey = "purchaseFlag";
    private @NonNull String appVersionNewKey = "appVersionNew";
    private @NonNull String appVersionPrevKey = "appVersionPrev";
    private @NonNull String appVersionFlagKey = "appVersionflagSetUnset";
    private @NonNull String videoCountKey = "videoCount";
    private @NonNull String videoLimitKey = "videoLimit";
    private @NonNull String isNoUseKey = "isNoUse";
    private @NonNull String counterKey = "COUNTER";
    private @NonNull String successVideoConversionKey = "SUCCESS_VIDEO_CONVERSION";
    private @NonNull String parseCounterLegacyKey = "VidsSegParseCounter";
    private @NonNull String parseCounterKey = "VidsSegParseCounter";
    private @NonNull String parseCounterAltKey = "VidsSegParseCounter";
    private @NonNull String segmentCounterKey = "segmentcounter";
    private @NonNull String ratingCounterKey = "RatingCounter";

    public PreferenceStore(@NonNull Context context) { // Context is used to get SharedPreferences
        // Mode 0 is Context.MODE_PRIVATE. Field initializers run before this body, so
        // videoSettingsKey already holds its value here.
        prefs = context.getSharedPreferences(videoSettingsKey, 0);
        editor = prefs.edit();
    }

    public static PreferenceStore getInstance(@NonNull Context context) {
        // There is no locking around the null check and assignment.
        if (instance == null)
            instance = new PreferenceStore(context);
        return instance;
    }

    public int getSuccessFlag() {
        // This returns 0 when the key has never been written.
        return prefs.getInt(successFlagKey, 0);
    }

    public void setSuccessFlag(int value) {
        // commit() writes to disk and blocks the calling thread until done. Its boolean result is
        // ignored.
        editor.putInt(successFlagKey, value).commit();
    }

}
