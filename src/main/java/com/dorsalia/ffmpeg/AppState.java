/*
 * Process-wide static state shared by the progress screen's listeners; currentFilePath names the
 * output file that is played, shared, checked for existence and deleted on cancel.
 */
package com.dorsalia.ffmpeg;

import android.support.annotation.NonNull;

import com.mp3.converter.audioeditor.entity.LeftMenuList;

import java.util.ArrayList;
import java.util.List;

public class AppState {

    public static @NonNull String statusText    = "";

    public static boolean        enabled          = true;
    public static @NonNull List<LeftMenuList> menuItems = new ArrayList<>();
    public static int            counter          = 0;
    public static String         secondaryText    = "";
    public static String         currentFilePath  = "";
}
