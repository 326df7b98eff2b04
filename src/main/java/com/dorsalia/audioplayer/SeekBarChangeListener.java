/*
 * Seeks the shared SongService player only when the user lets go of the seek bar, passing the
 * bar's progress as the percent that ProgressUpdater writes into it. Changes during dragging are
 * ignored, and exceptions are swallowed.
 */
package com.dorsalia.audioplayer;

import android.support.annotation.NonNull;
import android.widget.SeekBar;

import com.dorsalia.audioplayer.service.SongService;

class SeekBarChangeListener implements
        android.widget.SeekBar.OnSeekBarChangeListener {
    final AudioPlayerActivity activity;

    SeekBarChangeListener(AudioPlayerActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(@NonNull SeekBar mySeekBar) {
        try {
            int neWPos = mySeekBar.getProgress();

            SongService.seekToPercent(neWPos);

        } catch (Exception e) {
        }

    }

}
