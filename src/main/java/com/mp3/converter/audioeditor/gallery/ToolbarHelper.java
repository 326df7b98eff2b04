/*
 * Opens the app's "videosettings" SharedPreferences file and keeps it, with a single Editor, in
 * one instance shared app-wide through getInstance. The String fields are the key names of entries
 * in that file: flags, counters and settings. Writes made through the editor persist only after
 * commit or apply is called on it.
 */
package com.mp3.converter.audioeditor.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class ToolbarHelper {

    /**
     * Created by the first getInstance call and returned on every call after that.
     */
    private static ToolbarHelper instance;

    /**
     * Name of the preferences file; changing it opens a different file, and values stored under
     * the old name are no longer found.
     */
    private String videoSettings = "videosettings";

    /**
     * Opened with MODE_PRIVATE, so only this app can read or write the file.
     */
    private SharedPreferences prefs;
    /**
     * One Editor obtained in the constructor; every change gathered in it is written together on
     * the next commit or apply.
     */
    private SharedPreferences.Editor editor;

    /**
     * The string value, not the field name, identifies a stored entry: renaming a field is
     * harmless, but editing its value points at a different entry, and values saved under the old
     * key are no longer found.
     */
    private String waitFlag = "WaitFlag";
    private String successFlag = "Successflag";
    private String fbRequestCounter = "fbRequestCounter";

    private String outputMultyAds = "outputMultyAds";
    private String outputMultyAdsCounter = "outputMultyAdsCounter";

    private String galleryMultyAds = "galleryMultyAds";
    private String galleryMultyAdsCounter = "galleryMultyAdsCounter";

    private String galleryMultyAdsCounterInside = "galleryMultyAdsCounterInside";

    private String purchaseFlag = "purchaseFlag";

    private String galleryMultyAdsInside = "galleryMultyAdsInside";

    private String viewType = "viewType";
    private String repeatAudio = "repeatAudio";

    private String isNoUse = "isNoUse";

    private String faidin = "Faidin";

    private String fbReloadNativeAds = "FB_Reload_native_ads";

    private String galleryActivityNativeAds = "Gallery_activity_native_ads";
    private String galleryInsideActivityNativeAds = "Gallery_Inside_activity_native_ads";
    private String progressActivityNativeAds = "Progress_activity_native_ads";
    private String outputActivityNativeAds = "Output_activity_native_ads";
    private String exitActivityNativeAds = "Exit_activity_native_ads";

    /**
     * App-side counter keys come in pairs, a Counter key and an Init key, for six names. The
     * Firebase group below has the same pairs, except that the reload name has only a Counter key.
     */
    private String fbReloadNativeAdsCounterApp = "FB_Reload_native_ads_Counter_App";
    private String fbReloadNativeAdsInitCounterApp = "FB_Reload_native_ads_Init_Counter_App";
    private String exitActivityNativeAdsCounterApp = "Exit_activity_native_ads_Counter_App";
    private String exitActivityNativeAdsInitCounterApp = "Exit_activity_native_ads_Init_Counter_App";
    private String outputActivityNativeAdsCounterApp = "Output_activity_native_ads_Counter_App";
    private String outputActivityNativeAdsInitCounterApp = "Output_activity_native_ads_Init_Counter_App";
    private String progressActivityNativeAdsCounterApp = "Progress_activity_native_ads_Counter_App";
    private String progressActivityNativeAdsInitCounterApp = "Progress_activity_native_ads_Init_Counter_App";
    private String galleryActivityNativeAdsCounterApp = "Gallery_activity_native_ads_Counter_App";
    private String galleryActivityNativeAdsInitCounterApp = "Gallery_activity_native_ads_Init_Counter_App";
    private String galleryInsideActivityNativeAdsCounterApp = "Gallery_Inside_activity_native_ads_Counter_App";
    private String galleryInsideActivityNativeAdsInitCounterApp = "Gallery_Inside_activity_native_ads_Init_Counter_App";

    private String fbReloadNativeAdsCounterFirebase = "FB_Reload_native_ads_Counter_Firebase";
    private String exitActivityNativeAdsCounterFirebase = "Exit_activity_native_ads_Counter_Firebase";
    private String exitActivityNativeAdsInitCounterFirebase = "Exit_activity_native_ads_Init_Counter_Firebase";
    private String outputActivityNativeAdsCounterFirebase = "Output_activity_native_ads_Counter_Firebase";
    private String outputActivityNativeAdsInitCounterFirebase = "Output_activity_native_ads_Init_Counter_Firebase";
    private String progressActivityNativeAdsCounterFirebase = "Progress_activity_native_ads_Counter_Firebase";
    private String progressActivityNativeAdsInitCounterFirebase = "Progress_activity_native_ads_Init_Counter_Firebase";
    private String galleryActivityNativeAdsCounterFirebase = "Gallery_activity_native_ads_Counter_Firebase";
    private String galleryActivityNativeAdsInitCounterFirebaseShort = "Gallery_activity_native_ads_Init_Counter_Firebase";
    private String galleryInsideActivityNativeAdsCounterFirebase = "Gallery_Inside_activity_native_ads_Counter_Firebase";
    private String galleryInsideActivityNativeAdsInitCounterFirebase = "Gallery_Inside_activity_native_ads_Init_Counter_Firebase";

    /**
     * Holds the same value as galleryActivityNativeAdsInitCounterFirebaseShort, so both fields
     * name one stored entry.
     */
    private String galleryActivityNativeAdsInitCounterFirebase = "Gallery_activity_native_ads_Init_Counter_Firebase";

    /**
     * Public, so code can also build instances outside getInstance; each of them opens the same
     * file.
     */
    public ToolbarHelper(Context context) {

        prefs = context.getSharedPreferences(videoSettings, Context.MODE_PRIVATE);
        editor = prefs.edit();

    }

    /**
     * Lazily creates the single instance from the first Context passed; later calls ignore their
     * argument and return that instance. The Context is used only to open the preferences and is
     * not stored.
     */
    public static ToolbarHelper getInstance(Context context) {

        if (instance == null)
            instance = new ToolbarHelper(context);
        return instance;

    }

}
