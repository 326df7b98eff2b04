package com.dorsalia.waveformseekbar;

import com.audio.soundfile.SoundFile;

/**
 * Decodes the song off the main thread; then shows it, or finishes the editor when the loading
 * was cancelled, or reports an unsupported name or a read error.
 */
class LoadTask extends Thread {
    final TrimActivity activity;
    final LoadFinishedCallback callback;

    LoadTask(TrimActivity activity, LoadFinishedCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            activity.soundFile = SoundFile.create(activity.audioFile.getAbsolutePath(), callback);
            // Dismissed from this worker thread, before any result is posted.
            activity.loadingDialog.dismiss();
            if (activity.soundFile == null) {
                // Per the title, a null sound file stands for an unsupported extension.
                activity.handler.post(new ReadErrorTask(activity, "UnsupportedExtension", new Exception()));
            } else if (activity.loadStarted) {
                activity.handler.post(new SoundLoadedTask(activity));
            } else {
                // Cancelled: finish() is called from this thread and nothing is shown.
                activity.finish();
            }
        } catch (Exception e) {
            activity.loadingDialog.dismiss();
            activity.handler.post(new ReadErrorTask(activity, "ReadError", e));
        }
    }
}
