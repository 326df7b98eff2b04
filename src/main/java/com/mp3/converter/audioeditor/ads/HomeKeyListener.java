/*
 * Callbacks for the home and recent-apps buttons, fed by SystemDialogReceiver.
 */
package com.mp3.converter.audioeditor.ads;

public interface HomeKeyListener {
    void onHomeKeyPressed();

    void onRecentAppsPressed();
}
