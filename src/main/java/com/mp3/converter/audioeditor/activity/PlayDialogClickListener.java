/*
 * Starts a preview of the selected track inside the per-track dialog. It makes the activity's
 * player container visible and points the activity's seek bar, time labels and play button fields
 * at the dialog's views. It then starts playback of pendingUri and attaches the play/pause handler
 * and a cancel handler that stops the player.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.mp3.converter.audioeditor.R;

class PlayDialogClickListener
    implements android.view.View.OnClickListener
{
    final Dialog dialog;
    final TrackItemClickListener listener;

    PlayDialogClickListener(TrackItemClickListener trackitemclicklistener, Dialog dialog1)
    {
        listener = trackitemclicklistener;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        listener.activity.container.setVisibility(View.VISIBLE);
        // These views are stored on the activity because PlaybackCompletionListener and
        // PlayPauseClickListener reach them through those fields.
        listener.activity.seekBar = (SeekBar)dialog.findViewById(R.id.trimfile_play_dialog_seekBar1);
        listener.activity.seekBar.setOnSeekBarChangeListener(listener.activity);
        listener.activity.durationText = (TextView)dialog.findViewById(R.id.trimfile_play_dialog_time);
        listener.activity.positionText = (TextView)dialog.findViewById(R.id.trimfile_play_current_time);
        listener.activity.actionButton = (Button)dialog.findViewById(R.id.trimfile_play_dialog_playpause);
        listener.activity.durationText.setText(MediaUtils.formatDuration(listener.activity.songList.get(ListActivity.selectedIndex).getSongDuration()));
        listener.activity.playSong(listener.activity.pendingUri.toString());
        listener.activity.actionButton.setBackgroundResource(R.drawable.play);
        // mediaPlayer is read right after playSong, so it must be non-null by this point.
        listener.activity.seekBar.setMax(listener.activity.mediaPlayer.getDuration());
        listener.activity.updatePlayback();
        listener.activity.actionButton.setOnClickListener(new PlayPauseClickListener(this));
        // This replaces the TrackDialogCancelListener set when the dialog was built.
        dialog.setOnCancelListener(new PlayDialogCancelListener(this));
    }
}
