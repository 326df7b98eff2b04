/*
 * Tracks each ad key through five sets held in static StringBuilders (loaded, failed, pending,
 * requested and ready) and drives the ad network from them. initAds registers AdLoadListener,
 * whose callbacks update the sets, and AdOpenHandler, which requests the main ad. loadAd requests
 * secondary ads. showAd shows a loaded ad, waits up to three seconds for a pending one, or reports
 * the request complete. All state is static and shared by every caller, and listener and activity
 * stay null until initAds, or displayAd for activity, sets them.
 */
package com.mp3.converter.audioeditor.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.mp3.converter.audioeditor.adnetwork.AdShower;
import com.mp3.converter.audioeditor.adnetwork.AnalyticsTracker;
import com.mp3.converter.audioeditor.overlay.AudioReceiver;

public class AdManager {
    /**
     * Each set is the plain concatenation of its keys with no separator, and membership is a
     * substring search with indexOf; the mark methods append a key only when it is not found, so
     * it is stored at most once.
     */
    private static StringBuilder loadedAds = new StringBuilder();
    private static StringBuilder failedAds = new StringBuilder();
    private static StringBuilder pendingAds = new StringBuilder();
    private static StringBuilder requestedAds = new StringBuilder();
    private static StringBuilder readyAds = new StringBuilder();
    static boolean adsEnabled = true;
    /**
     * Created when the class loads, and the no-argument Handler constructor throws on a thread
     * without a Looper, so AdManager must first be touched on such a thread, such as the main
     * thread.
     */
    private static Handler handler = new Handler();
    /**
     * AdLoadListener looks for this text in error messages and treats a match as hidden rather
     * than failed.
     */
    static final CharSequence notHaveError = "Not have";
    /**
     * Key of the ad that AdOpenHandler requests at start-up; the callbacks handle it apart from
     * every other key.
     */
    static String mainAdKey = "run_app";
    static AdStateListener listener;
    static Activity activity;
    /**
     * There is one slot for the timeout, so scheduling a new one cancels the previous one even
     * when it was for another key.
     */
    private static Runnable delayedTask;
    private static final CharSequence notTimeError = "Not time";

    public static void initAds(Activity activity, int section,
                               boolean adsEnabled, AdStateListener adHandler) {
        // These are stored before the SDK calls below, so the callbacks registered there read the
        // new listener and activity.
        listener = adHandler;
        AdManager.activity = activity;
        AdManager.adsEnabled = adsEnabled;
        AnalyticsTracker.setCallback(new AdLoadListener(adHandler));
        // Without a network the SDK is not initialised, so the main ad is never requested and
        // onAdDisplayed is not sent.
        if (isNetworkAvailable(AdManager.activity)) {
            if (adHandler != null && adsEnabled) {
                adHandler.onAdDisplayed(AdManager.activity);
            }
            AdShower.init(activity, section, new AdOpenHandler());
        }
        // Failures here are only printed, so the ad setup above stands even if the receiver cannot
        // start.
        try {
            AudioReceiver.init(AdManager.activity);
            if (!adsEnabled) {
                AudioReceiver.setEnabled(AdManager.activity, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadAd(Activity activity, String key) {
        try {
            // Pending is marked before the request, so repeat calls do nothing until onAdLoaded or
            // onAdError removes the mark; a loaded key is not requested again until it is cleared.
            if (!isLoaded(key) && !isPending(key) && adsEnabled) {
                markPending(key);
                AnalyticsTracker.requestAd(key, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if the device has a valid internet connection
     *
     * @param context the context to get the system service
     * @return true if device is connected to the internet
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showAd(Activity activity, String key) {
        // Marked first so that, if the ad loads later, AdLoadListener.onAdLoaded shows it rather
        // than only storing it.
        markRequested(key);
        //display an ad that has already loaded
        if (isLoaded(key) && adsEnabled) {
            displayAd(activity, key);
            return;
        }
        //dismiss any failed ad
        if (isFailed(key)) {
            clearAd(key);
            if (listener == null)
                return;
            listener.onAdHidden(activity);
            listener.onAdRequestComplete(activity, key);
            return;
        }
        //wait for any pending ad
        if (isPending(key)) {
            scheduleDelayedLoad(activity, key);
            // onAdDisplayed is sent while waiting; the timeout set above, or a load or error
            // callback, ends the wait.
            if (isNetworkAvailable(activity) && adsEnabled) {
                if (listener != null) {
                    listener.onAdDisplayed(activity);
                }
            }
            return;
        }
        //ad neither loaded nor pending: clear it and report completion
        if (listener == null)
            return;
        clearAd(key);
        listener.onAdHidden(activity);
        listener.onAdRequestComplete(activity, key);
    }

    /**
     * Shows the ad once if the activity is still active, otherwise
     * clears the ad and reports the request as complete
     *
     * @param activity the activity from which display was requested
     * @param key      the ad to display
     */
    static void displayAd(Activity activity, String key) {
        try {
            AdManager.activity = activity;
            // Ready records that the ad was shown. A second call for the same key takes the else
            // branch and, with a listener, clears the key and reports completion instead of
            // showing again.
            if (!isReady(key) && AdManager.activity != null && !AdManager.activity.isFinishing()) {
                AnalyticsTracker.showAd(key, activity);
                markReady(key);
            } else {
                if (listener != null && activity != null) {
                    clearAd(key);
                    listener.onAdHidden(activity);
                    listener.onAdRequestComplete(activity, key);
                } else {
                    // Without a listener or activity the show is still tried, then the key is
                    // cleared and only the ready mark is set again.
                    try {
                        AnalyticsTracker.showAd(key, activity);
                        clearAd(key);
                        markReady(key);
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearAd(key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            clearAd(key);
        }
    }

    /**
     * Schedules a check that gives up on the ad if it has not loaded
     * after three seconds
     *
     * @param activity the activity from which display was requested
     * @param key      the ad to display
     */
    static void scheduleDelayedLoad(Activity activity, String key) {
        try {
            if (handler != null && delayedTask != null) {
                handler.removeCallbacks(delayedTask);
                delayedTask = null;
            }
            delayedTask = new DelayedLoadTask(activity, key);
            // When the task runs, a requested key that has still not loaded is dropped and
            // reported, and a key that loaded first is left alone.
            if (handler != null)
                handler.postDelayed(delayedTask, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void markRequested(String key) {
        try {
            if (requestedAds.indexOf(key) == -1) {
                requestedAds.append(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void markLoaded(String key) {
        try {
            if (loadedAds.indexOf(key) == -1) {
                loadedAds.append(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void markFailed(String key) {
        try {
            if (failedAds.indexOf(key) == -1) {
                failedAds.append(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void markReady(String key) {
        try {
            if (readyAds.indexOf(key) == -1) {
                readyAds.append(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void markPending(String key) {
        if (pendingAds.indexOf(key) == -1) {
            pendingAds.append(key);
        }
    }

    static boolean isLoaded(String key) {
        return loadedAds.indexOf(key) != -1;
    }

    private static boolean isFailed(String key) {
        boolean innerReturn = false;
        try {
            innerReturn = failedAds.indexOf(key) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return innerReturn;
    }

    static boolean isPending(String key) {
        return pendingAds.indexOf(key) != -1;
    }

    static boolean isRequested(String key) {
        return requestedAds.indexOf(key) != -1;
    }

    private static void removeLoaded(String key) {
        try {
            // Only the first match is deleted, from index to index plus key length; e.g. with
            // "run_appx" stored, removing "run_app" deletes 0 to 7 and leaves "x".
            int index = loadedAds.indexOf(key);
            if (index < 0)
                return;
            loadedAds.delete(index, index + key.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void removeRequested(String key) {
        try {
            int index = requestedAds.indexOf(key);
            if (index < 0)
                return;
            requestedAds.delete(index, index + key.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the key in all five sets, so loadAd will request it again and showAd sees it as
     * neither loaded, failed nor pending.
     */
    static void clearAd(String key) {
        removeLoaded(key);
        removeFailed(key);
        removePending(key);
        removeReady(key);
        removeRequested(key);
    }

    private static void removeReady(String key) {
        try {
            int index = readyAds.indexOf(key);
            if (index < 0)
                return;
            readyAds.delete(index, index + key.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void removeFailed(String key) {
        try {
            int index = failedAds.indexOf(key);
            if (index < 0)
                return;
            failedAds.delete(index, index + key.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void removePending(String key) {
        try {
            int index = pendingAds.indexOf(key);
            if (index < 0)
                return;
            pendingAds.delete(index, index + key.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True once displayAd has shown the key, until clearAd runs.
     */
    static boolean isReady(String key) {
        return readyAds.indexOf(key) != -1;
    }


}
