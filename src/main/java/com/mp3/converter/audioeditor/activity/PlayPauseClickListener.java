/*
 * Toggles the preview player between playing and paused, and resets ListActivity.action to "add".
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

import com.mp3.converter.audioeditor.R;

class PlayPauseClickListener
    implements android.view.View.OnClickListener
{
    final PlayDialogClickListener playDialogListener;

    PlayPauseClickListener(PlayDialogClickListener playdialoglistener)
    {
        playDialogListener = playdialoglistener;
    }

    @Override
    public void onClick(View view)
    {
        ListActivity.action = "add";
        try
        {
            // The button shows the pause drawable while paused and the play drawable while
            // playing, the same convention as PlayDialogClickListener and
            // PlaybackCompletionListener. A null or released mediaPlayer throws here and the error
            // is only printed.
            if (playDialogListener.listener.activity.mediaPlayer.isPlaying())
            {
                playDialogListener.listener.activity.actionButton.setBackgroundResource(R.drawable.pause);
                playDialogListener.listener.activity.mediaPlayer.pause();
                return;
            } else
            {
                playDialogListener.listener.activity.actionButton.setBackgroundResource(R.drawable.play);
                playDialogListener.listener.activity.mediaPlayer.start();
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
