/*
 * Process-wide static state shared by the controls, the receiver and the media helpers: handlers,
 * track lists, flags and the queue position.
 */
package com.dorsalia.audioplayer.data;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

public class PlayerState {
    public static @Nullable
    Handler serviceHandler, uiHandler;
    public static  @NonNull
    ArrayList<TrackInfo> trackList = new ArrayList<>(), playQueue = new ArrayList<>();
    public static boolean shuffleEnabled = true,
            repeatEnabled, stopped, shuffleOn, paused, playRequested = true, finished = false;
    public static int trackIndexSeed, position = 0, lastPosition=0, repeatMode=0;
}
