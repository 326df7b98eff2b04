/*
 * Keeps VideoToMp3Activity's trim range in step with the range seek bar. It pauses playback,
 * enforces a gap of at least 1000 ms and seeks the video to the moved thumb. The result is written
 * into both seek bars, the three time labels, trackHeight and trackWidth, and the static start and
 * end times.
 */
package com.mp3.converter.audioeditor.activity;

import com.dorsalia.seekbar.OnRangeChangeListener;
import com.dorsalia.seekbar.RangeSeekBar;

class TrimRangeChangeListener
    implements OnRangeChangeListener<Integer>
{

    final  VideoToMp3Activity activity;

    TrimRangeChangeListener(VideoToMp3Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> rangeseekbar, Integer minValue, Integer maxValue, boolean fromUser)
    {
        if(activity.videoView.isPlaying())
        {
            activity.videoView.pause();
            activity.playButton.setBackgroundResource(com.mp3.converter.audioeditor.R.drawable.thumb_trim_play);
        }
        // trackWidth and trackHeight hold the previous max and min, so an unchanged max means the
        // start thumb moved. For example, max 5000 with min dragged to 4500 gives min 4000.
        if(activity.trackWidth == maxValue.intValue())
        {
            // keep at least one second between the two thumbs
            if(maxValue.intValue() - minValue.intValue() <= 1000)
                minValue = Integer.valueOf(maxValue.intValue() - 1000);
            activity.videoView.seekTo(minValue);
        }
        else if(activity.trackHeight == minValue.intValue())
        {
            // When only the end thumb moved, the end is pushed to start plus 1000 ms if needed,
            // and the video seeks to that end.
            if(maxValue.intValue() - minValue.intValue() <= 1000)
                maxValue = Integer.valueOf(minValue.intValue() + 1000);
            activity.videoView.seekTo(maxValue);
        }
        // Writing the values back applies any clamp above to the bar itself.
        activity.rangeSeekBar.setSelectedMaxValue(maxValue);
        activity.rangeSeekBar.setSelectedMinValue(minValue);
        activity.leftPointer.setText(VideoToMp3Activity.formatTime(minValue.intValue()));
        activity.rightPointer.setText(VideoToMp3Activity.formatTime(maxValue.intValue()));
        activity.midPointer.setText(VideoToMp3Activity.formatTime(maxValue.intValue() - minValue.intValue()));
        activity.mediaSeekBar.setSelectedMinValue(minValue);
        activity.mediaSeekBar.setSelectedMaxValue(maxValue);
        // The next callback compares against these stored values. startTimeMs and endTimeMs are
        // what the save and time-field handlers read.
        activity.trackHeight = minValue.intValue();
        activity.trackWidth = maxValue.intValue();
        VideoToMp3Activity.startTimeMs = activity.trackHeight;
        VideoToMp3Activity.endTimeMs = activity.trackWidth;
    }
}
