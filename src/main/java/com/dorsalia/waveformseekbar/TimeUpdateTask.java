package com.dorsalia.waveformseekbar;

import com.mp3.converter.audioeditor.R;

/**
 * Periodic UI refresh that reposts itself every 100 ms on the activity handler.
 */
class TimeUpdateTask implements Runnable {
    final TrimActivity activity;

    TimeUpdateTask(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Fields are skipped while focused so the user's typing is not overwritten, and only
        // rewritten when the position has changed since the last pass.
        if (activity.startPos != activity.lastStartPos&&!activity.startText.hasFocus()) {
            activity.startText.setText(activity.formatSeconds(activity.startPos));
            activity.lastStartPos = activity.startPos;
            activity.startTime = 0;
            try {
                activity.startTime =Double.parseDouble(activity.formatSeconds(activity.startPos));
            }catch (Exception e){
                activity.startTime =0;
            }
            // A time entered through the picker overrides the value derived from the marker
            // position.
            if(activity.startSet){
                activity.startTime = activity.manualStartTime;
            }

            // formatTime takes milliseconds, so seconds are scaled, e.g. 12.5 s becomes 12500.
            activity.startText.setText(activity.formatTime(activity, (long) (activity.startTime *1000)));
        }

        if (activity.endPos != activity.lastEndPos&&!activity.endText.hasFocus()) {
            activity.endText.setText(activity.formatSeconds(activity.endPos));
            activity.lastEndPos = activity.endPos;

            activity.endTime = 0;
            try {
                activity.endTime = Double.parseDouble(activity.formatSeconds(activity.endPos));
            }catch (Exception e){
                e.printStackTrace();
                activity.endTime = 0;
            }
            if(activity.endSet){
                activity.endTime = activity.manualEndTime;
            }
            activity.endText.setText(activity.formatTime(activity, (long) (activity.endTime *1000)));
        }


        // Duration is end minus start, e.g. 12.5 s to 40 s shows 27500 ms formatted; it is
        // refreshed every pass even when neither field changed.
        activity.durationText.setText(activity.getString(R.string.duration_text)+" - "+
                activity.formatTime(activity, (long) (activity.endTime *1000- activity.startTime *1000)));
        activity.handler.postDelayed(activity.timeUpdateTask, 100);
    }
}
