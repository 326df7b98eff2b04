/*
 * Runs when the track dialog is cancelled after playback was started from it. It resets
 * ListActivity.action to "add" and stops, releases and forgets any preview player, along with its
 * pending progress updates.
 */
package com.mp3.converter.audioeditor.activity;

import android.content.DialogInterface;

class PlayDialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final PlayDialogClickListener playDialogListener;

    PlayDialogCancelListener(PlayDialogClickListener playdialoglistener)
    {
        playDialogListener = playdialoglistener;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        ListActivity.action = "add";
        try
        {
            // If stop or release throws, the remaining steps are skipped and the error is printed,
            // so mediaPlayer may stay non-null.
            if (playDialogListener.listener.activity.mediaPlayer != null)
            {
                playDialogListener.listener.activity.mediaPlayer.stop();
                playDialogListener.listener.activity.mediaPlayer.release();
                playDialogListener.listener.activity.progressHandler.removeCallbacks(playDialogListener.listener.activity.progressUpdater);
                playDialogListener.listener.activity.mediaPlayer = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
