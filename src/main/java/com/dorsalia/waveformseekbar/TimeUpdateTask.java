/*
 * Refreshes the start, end and duration labels on a 100 ms loop. On each tick, a label is
 * rewritten only when its frame changed since the last tick and its field is not being edited. The
 * duration label then shows end minus start, and activity.initRunnable is reposted on the
 * activity's handler. startSeconds and endSeconds persist between ticks, so the duration uses the
 * last values computed.
 */
package com.dorsalia.waveformseekbar;

import com.mp3.converter.audioeditor.R;

class TimeUpdateTask implements Runnable {
    final TrimActivity activity;

    TimeUpdateTask(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipping a focused field keeps the loop from overwriting text the user is typing.
        if (activity.startFrame != activity.prevStartFrame&&!activity.startText.hasFocus()) {
            activity.startText.setText(activity.frameToTime(activity.startFrame));
            activity.prevStartFrame = activity.startFrame;
            activity.startSeconds = 0;
            try {
                activity.startSeconds =Double.parseDouble(activity.frameToTime(activity.startFrame));
            }catch (Exception e){
                activity.startSeconds =0;
            }
            // Once markerDragged is set, for example by StartTimeOkListener, the typed
            // pendingStartSeconds replaces the frame-derived seconds.
            if(activity.markerDragged){
                activity.startSeconds = activity.pendingStartSeconds;
            }

            activity.startText.setText(activity.formatTime((long) (activity.startSeconds *1000)));
        }

        if (activity.endFrame != activity.prevEndFrame&&!activity.endText.hasFocus()) {
            activity.endText.setText(activity.frameToTime(activity.endFrame));
            activity.prevEndFrame = activity.endFrame;

            activity.endSeconds = 0;
            try {
                activity.endSeconds = Double.parseDouble(activity.frameToTime(activity.endFrame));
            }catch (Exception e){
                e.printStackTrace();
                activity.endSeconds = 0;
            }
            if(activity.endMarkerDragged){
                activity.endSeconds = activity.pendingEndSeconds;
            }
            activity.endText.setText(activity.formatTime((long) (activity.endSeconds *1000)));
        }


        activity.durationText.setText(activity.getString(R.string.duration_text)+" - "+
                activity.formatTime((long) (activity.endSeconds *1000- activity.startSeconds *1000)));
        activity.handler.postDelayed(activity.initRunnable, 100);
    }
}
