/*
 * Runs when the per-track dialog is cancelled without a choice. It resets ListActivity.action to
 * "add" and stops, releases and clears any preview player, removing its pending progress updates.
 */
package com.mp3.converter.audioeditor.activity;

import android.content.DialogInterface;

class TrackDialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final TrackItemClickListener listener;

    TrackDialogCancelListener(TrackItemClickListener trackitemclicklistener)
    {
        listener = trackitemclicklistener;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        ListActivity.action = "add";
        try
        {
            // Once playback starts from the dialog, PlayDialogClickListener replaces this listener
            // with PlayDialogCancelListener, which does the same work.
            if (listener.activity.mediaPlayer != null)
            {
                listener.activity.mediaPlayer.stop();
                listener.activity.mediaPlayer.release();
                listener.activity.progressHandler.removeCallbacks(listener.activity.progressUpdater);
                listener.activity.mediaPlayer = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
