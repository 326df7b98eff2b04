/*
 * Runnable posted by PlaybackProgressHandler that calls scheduleUpdate on it, turning each delayed
 * post into at most one new update message.
 */
package com.mp3.converter.audioeditor.activity;

class ProgressUpdateRunnable implements Runnable { 
    final PlaybackProgressHandler handler;

    ProgressUpdateRunnable(PlaybackProgressHandler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.scheduleUpdate();
    }
}
