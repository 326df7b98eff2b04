/*
 * Reads the six start and end time fields from the trim dialog and turns them into total seconds.
 * It checks them in a fixed order against each other and against rangeMax2 in milliseconds. When
 * valid, it stores the range in milliseconds, moves both seek bars and the video, updates the
 * three time labels and dismisses the dialog. Otherwise it shows one toast and leaves the dialog
 * open.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;

class TrimTimeConfirmListener implements View.OnClickListener {

    final VideoToMp3Activity activity;

    TrimTimeConfirmListener(VideoToMp3Activity videoToMp3Activity, Dialog dialog) {
        activity = videoToMp3Activity;
        this.dialog = dialog;
    }

    final Dialog dialog;

    public void onClick(View v) {

        try {
            // The fields are reused: savedStart, lastPosition and pausePosition take the start's
            // hours, minutes and seconds, and savedEnd, lastDuration and seekPosition take the
            // end's. An empty or non-numeric field becomes 0.
            activity.savedStart = Long.parseLong(activity.startTimeHour.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            activity.savedStart = 0;
        }
        try {
            activity.lastPosition = Long.parseLong(activity.startTimeMin.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            activity.lastPosition = 0;
        }
        try {
            activity.pausePosition = Long.parseLong(activity.startTimeSec.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            activity.pausePosition = 0;
        }
        try {
            activity.savedEnd = Long.parseLong(activity.endTimeHour.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            activity.savedEnd = 0;
        }
        try {
            activity.lastDuration = Long.parseLong(activity.endTimeMin.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            activity.lastDuration = 0;
        }
        try {
            activity.seekPosition = Long.parseLong(activity.endTimeSec.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            activity.seekPosition = 0;
        }

        // hours, minutes and seconds combined into total seconds
        activity.pausePosition = (activity.savedStart * 3600L) + (activity.lastPosition * 60L) + activity.pausePosition;
        // Example: a start of 0, 1, 30 gives 90 s and an end of 0, 2, 0 gives 120 s.
        activity.seekPosition = (activity.savedEnd * 3600L) + (activity.lastDuration * 60L) + activity.seekPosition;


        // The checks run in order, and only the first failing one shows a toast: equal times, an
        // end of zero or less, a start after the end, and a start past or at the video length. An
        // end past the video length is caught by the final else.
        if (activity.pausePosition == activity.seekPosition) {
            Toast.makeText(activity.getApplicationContext(), R.string.start_equal_end_time, Toast.LENGTH_SHORT).show();

        } else if (activity.seekPosition <= 0) {
            Toast.makeText(activity.getApplicationContext(), R.string.end_time_zero, Toast.LENGTH_SHORT).show();

        } else if (activity.pausePosition > activity.seekPosition) {

            Toast.makeText(activity.getApplicationContext(), R.string.start_greater_end_time, Toast.LENGTH_SHORT).show();
        } else if ((activity.pausePosition * 1000) > activity.rangeMax2) {
            Toast.makeText(activity.getApplicationContext(), R.string.start_time_larger_video_len, Toast.LENGTH_SHORT).show();

        } else if ((activity.pausePosition * 1000) >= activity.rangeMax2) {
            // Reached only when the start equals rangeMax2 exactly, because larger starts were
            // caught above.
            Toast.makeText(activity.getApplicationContext(), R.string.start_time_equal_video_len, Toast.LENGTH_SHORT).show();

        } else if ((activity.seekPosition * 1000) <= activity.rangeMax2) {

            VideoToMp3Activity.startTimeMs = activity.pausePosition * 1000;
            // The end is stored as typed when it lies more than 950 ms before rangeMax2; a closer
            // end becomes the video's end, rangeMax2.
            if ((activity.rangeMax2 - (activity.seekPosition * 1000) > 950)) {
                // Example: with rangeMax2 at 120500 and an end of 120 s, the gap is 500, so the
                // end becomes 120500; an end of 119 s leaves a 1500 gap and is kept as 119000.
                VideoToMp3Activity.endTimeMs = activity.seekPosition * 1000;
            } else {
                VideoToMp3Activity.endTimeMs = activity.rangeMax2;
            }
            // The seek bars and labels use the typed end, not the snapped endTimeMs.
            activity.rangeSeekBar.setSelectedMinValue((int) activity.pausePosition * 1000);
            activity.rangeSeekBar.setSelectedMaxValue((int) (activity.seekPosition * 1000));
            activity.mediaSeekBar.setSelectedMinValue((int) (activity.pausePosition * 1000));
            activity.mediaSeekBar.setSelectedMaxValue((int) (activity.seekPosition * 1000));

            activity.videoView.seekTo((int) (activity.pausePosition * 1000));

            activity.leftPointer.setText("" + VideoToMp3Activity.formatTime((int) activity.pausePosition * 1000));
            activity.rightPointer.setText("" + VideoToMp3Activity.formatTime((int) activity.seekPosition * 1000));
            // The middle label shows the length of the range, for example (120 - 90) × 1000 gives
            // 30000 ms.
            activity.midPointer.setText("" + VideoToMp3Activity.formatTime((int) ((activity.seekPosition - activity.pausePosition) * 1000)));

            dialog.dismiss();
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.end_time_larger_video_len, Toast.LENGTH_SHORT).show();

        }
    }
}
