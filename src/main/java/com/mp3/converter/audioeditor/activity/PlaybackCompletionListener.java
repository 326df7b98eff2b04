/*
 * Switches the activity's play button to the pause drawable when playback finishes, matching what
 * PlayPauseClickListener shows for a paused player.
 */
package com.mp3.converter.audioeditor.activity;

import android.media.MediaPlayer;

import com.mp3.converter.audioeditor.R;

class PlaybackCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{
    final ListActivity activity;

    PlaybackCompletionListener(ListActivity listactivity)
    {
        activity = listactivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        activity.actionButton.setBackgroundResource(R.drawable.pause);
    }
}
