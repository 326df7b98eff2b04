/*
 * Handles the merge choice from the per-track dialog. It stops any preview, appends the selected
 * song to the shared MediaFiles.trackList and drops every flagged song from the activity's song
 * list. It then closes the activity with result code 2.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mp3.converter.audioeditor.ads.MediaFiles;

class MergeDialogClickListener
    implements android.view.View.OnClickListener
{
    final Dialog dialog;
    final TrackItemClickListener listener;

    MergeDialogClickListener(TrackItemClickListener trackitemclicklistener, Dialog dialog1)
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
        MediaFiles.trackList.add(listener.activity.songList.get(ListActivity.selectedIndex));
        int i = 0;
        // i is not advanced after a removal, because the list shifts left: flags F,T,T,F shrink to
        // F,F with i held at 1 for both removals. The loop ends only when i reaches the size.
        do
        {
            if (i >= listener.activity.songList.size())
            {
                listener.activity.setResult(2, new Intent());
                listener.activity.finish();
                return;
            }
            if (listener.activity.songList.get(i).getFlag())
            {
                listener.activity.songList.remove(i);
                continue;
            }
            i++;
        } while (true);
    }
}
