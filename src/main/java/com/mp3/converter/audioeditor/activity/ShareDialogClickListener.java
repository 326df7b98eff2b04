/*
 * Handles the share choice from the per-track dialog. It closes the dialog, stops and releases any
 * preview player and its progress updates, then passes ListActivity.lastPath to
 * TrackActions.shareTrack.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsalia.swipetab.TrackActions;

class ShareDialogClickListener
    implements android.view.View.OnClickListener
{
    final Dialog dialog;
    final TrackItemClickListener listener;

    ShareDialogClickListener(TrackItemClickListener trackitemclicklistener, Dialog dialog1)
    {
        listener = trackitemclicklistener;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        try
        {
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
        // lastPath was set by TrackItemClickListener just before it opened this dialog.
        TrackActions.shareTrack(listener.activity, ListActivity.lastPath);
    }
}
