/*
 * Seek bar listener that moves the SongService player only when the user lifts their finger; the
 * changes reported while dragging are ignored.
 */
package com.dorsalia.audioplayer;

import android.support.annotation.NonNull;
import android.widget.SeekBar;

import com.dorsalia.audioplayer.service.SongService;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AudioPlayerListActivity activity;

    SeekBarListener(AudioPlayerListActivity audioPlayerListActivity) {
        this.activity = audioPlayerListActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(@NonNull SeekBar seekBar) {
        // The raw bar progress is handed over as a percentage, the same scale the once-a-second
        // updater writes into this bar.
        SongService.seekToPercent(seekBar.getProgress());
    }
}
