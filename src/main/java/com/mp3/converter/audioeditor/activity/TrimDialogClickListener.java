/*
 * Handles the detail-info choice from the per-track dialog. It closes the dialog and stops and
 * releases any preview player and its progress updates. It then calls the activity's
 * showFileDetails with the path and index that TrackItemClickListener stored.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class TrimDialogClickListener
    implements android.view.View.OnClickListener
{
    final Dialog dialog;
    final TrackItemClickListener listener;

    TrimDialogClickListener(TrackItemClickListener trackitemclicklistener, Dialog dialog1)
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
        // The player is cleared first, so no preview is still playing when the details are shown.
        listener.activity.showFileDetails(ListActivity.lastPath, ListActivity.selectedIndex);
    }
}
