/*
 * Process-wide wrapper over the "filedir" SharedPreferences file that reads and writes a stored
 * file path and writes a gallery activity name. getInstance builds the single instance from the
 * first context it receives and returns that instance afterwards. One Editor is kept and reused
 * for every write.
 */
package com.mp3.converter.audioeditor.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PrefsStore {

    private static PrefsStore instance;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Preference key names; the methods here use only filePathKey and galleryActivityKey.
     */
    @NonNull
    private String prefsName = "filedir";
    @NonNull
    private String convertPathKey = "conPath";
    @NonNull
    private String tagPathKey = "tagPath";
    @NonNull
    private String filePathKey = "file_path";
    @NonNull
    private String galleryActivityKey = "galleryActivity";
    @NonNull
    private String playerActivityKey = "playerActivity";
    @NonNull
    private String defaultFlagKey = "defoult_flag3";
    @NonNull
    private String backMixKey = "back_mixActivity";
    @NonNull
    private String mixPathKey = "mixPath";
    @NonNull
    private String mergePathKey = "mergePath";
    @NonNull
    private String backProgressKey = "back_progress_Activity";
    @NonNull
    private String trimPathKey = "trimPath";
    @NonNull
    private String facebookProgressKey = "Facebook_Progress_Activity";
    @NonNull
    private String facebookInputKey = "FaceboookInputGallery";


    private PrefsStore(@NonNull Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(prefsName, 0);
        editor = prefs.edit();

    }

    public static PrefsStore getInstance(@NonNull Context context) {

        if (instance == null) {
            instance = new PrefsStore(context);

        }
        return instance;
    }


    @Nullable
    public String getFilePath() {
        // Returns "/" when no path has been saved.
        return prefs.getString(filePathKey, "/");
    }
    public void setFilePath(String path) {
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored.
        editor.putString(filePathKey, path).commit();
    }

    public void setGalleryActivity(String name) {
        editor.putString(galleryActivityKey, name).commit();
    }


}
