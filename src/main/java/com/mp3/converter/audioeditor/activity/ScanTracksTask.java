/*
 * Deletes, on a background thread, every selected track whose flag is false, using
 * MediaFiles.selectedTracks and the activity's deleteAudioFile. Building the task starts it,
 * because the constructor calls execute. The progress and result hooks do nothing.
 */
package com.mp3.converter.audioeditor.activity;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.mp3.converter.audioeditor.ads.MediaFiles;

class ScanTracksTask extends AsyncTask<String, String, String>
{
    final TransparentActivity activity;

    public ScanTracksTask(TransparentActivity transparentActivity)
    {
        activity = transparentActivity;

        // Calling execute here means a caller only constructs the task. An AsyncTask can run once,
        // so each run needs a new instance.
        execute();
    }

    @Override
    protected void onPreExecute()
    {
    }

    @NonNull
    protected String scanTracks(String... allFiles)
    {
        // The loop runs to activity.trackCount, which must not exceed the size of selectedTracks.
        for(int i=0; i<activity.trackCount; i++)
        {
            if(!MediaFiles.selectedTracks.get(i).getFlag())
            {
                activity.deleteAudioFile(MediaFiles.selectedTracks.get(i).getSongPath());
            }
        }

        // The result is always an empty string, which onResult ignores.
        return "";
    }

    protected void onProgress(String... message)
    {
    }

    protected void onResult(String message)
    {
    }

    @Override
    @NonNull
    protected String doInBackground(String... params)
    {
        return scanTracks(params);
    }

    @Override
    protected void onPostExecute(String result)
    {
        onResult(result);
    }

    @Override
    protected void onProgressUpdate(String... values)
    {
        onProgress(values);
    }
}
