/*
 * Home key listener for MainActivity that sets the shared MediaFiles.isRunning flag to true when
 * Home is pressed and ignores the recent apps key.
 */
package com.mp3.converter.audioeditor.activity;

import com.mp3.converter.audioeditor.ads.HomeKeyListener;
import com.mp3.converter.audioeditor.ads.MediaFiles;

class FlagSettingListener implements HomeKeyListener {
    final MainActivity activity;

    FlagSettingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeKeyPressed() {
        MediaFiles.isRunning = true;
    }

    @Override
    public void onRecentAppsPressed() {
    }
}
