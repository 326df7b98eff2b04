/*
 * Handles the delete choice from the per-track dialog. It closes the dialog and stops and releases
 * any preview player. It then asks the adapter to remove the track whose path and index
 * TrackItemClickListener stored in ListActivity.lastPath and selectedIndex. Removal is refused for
 * a song already picked as a mixing track. In add mode it is also refused, with a toast, for a
 * song already in MediaFiles.trackList.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;

class DeleteDialogClickListener
    implements android.view.View.OnClickListener
{
    final Dialog dialog;
    final TrackItemClickListener listener;

    DeleteDialogClickListener(TrackItemClickListener trackitemclicklistener, Dialog dialog1)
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
            // The player is stopped before release, and its progress callbacks are removed so no
            // update runs against a released player. If any step throws, the later steps,
            // including clearing the field, are skipped and the error is only printed.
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
        if (ListActivity.action.equals("mixing"))
        {
            // A song already chosen for mixing is not deleted
            if ((ListActivity.firstTrack != null && ListActivity.lastPath.equals(ListActivity.firstTrack.getSongPath()))
                    || (ListActivity.secondTrack != null && ListActivity.lastPath.equals(ListActivity.secondTrack.getSongPath())))
            {
                return;
            }
        } else
        if (ListActivity.action.equals("add"))
        {
            // A song already added to the merge list is not deleted
            boolean flag = false;
            // flag becomes true only when the scan passes the end without a match; with two listed
            // paths and no match, i goes 0, 1, 2 and stops at size 2.
            int i = 0;
            while (true)
            {
                if (i >= MediaFiles.trackList.size())
                {
                    flag = true;
                    break;
                }
                if (MediaFiles.trackList.get(i).getSongPath().equals(ListActivity.lastPath))
                {
                    Toast.makeText(listener.activity, R.string.slect_merge_after_delete_alert, Toast.LENGTH_LONG).show();
                    break;
                }
                i++;
            }
            if (!flag)
            {
                return;
            }
        }
        // Any other action value falls through to removal with no check.
        listener.activity.adapter.removeTrack(ListActivity.lastPath, ListActivity.selectedIndex);
    }
}
