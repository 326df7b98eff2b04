/*
 * Click handler for saving the trimmed audio. It stops any preview and checks free space. It opens
 * the save dialog for the video URI and the static start and end times only when durationTextInfo
 * is "yes"; otherwise it shows a no-audio message.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;
import android.widget.Toast;

import com.dorsalia.ffmpeg.VideoAudioCodecBroadcast;

class TrimSaveClickListener implements android.view.View.OnClickListener { 
    final  VideoToMp3Activity activity;
    
    TrimSaveClickListener(VideoToMp3Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Stopping first rewinds to the selected start and resets the play icon and label,
        // matching what PlaybackProgressHandler does at the range end.
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.videoView.seekTo(activity.rangeSeekBar.getSelectedMinValue().intValue());
            activity.playButton.setBackgroundResource(com.mp3.converter.audioeditor.R.drawable.thumb_trim_play);
            activity.mediaSeekBar.setVisibility(View.INVISIBLE);
            activity.leftPointer.setText(VideoToMp3Activity.formatTime(activity.rangeSeekBar.getSelectedMinValue().intValue()));
        }
        // Both branches run the same space and audio checks; this one also copies the detected
        // codec into formate (the "Copy (ext)" choice of the save dialog) first.
        if (VideoAudioCodecBroadcast.audioCodec != null) {
            if (VideoAudioCodecBroadcast.audioCodec != null) {
                activity.formate = VideoAudioCodecBroadcast.audioCodec;
            }
            // hasEnoughSpace is read right after this call, so checkStorageSpace must set it
            // first; when it is false nothing more happens.
            activity.checkStorageSpace();
            if (!activity.hasEnoughSpace) {
                return;
            }
            // The test ignores case; null and any value other than "yes" end in the no-audio
            // toast.
            if (activity.durationTextInfo != null && activity.durationTextInfo.equalsIgnoreCase("yes")) {
                activity.showSaveDialog(activity.videoUri.toString(), VideoToMp3Activity.startTimeMs, VideoToMp3Activity.endTimeMs);
                return;
            }
            Toast.makeText(activity, com.mp3.converter.audioeditor.R.string.no_audio_txt, Toast.LENGTH_LONG).show();
            return;
        }
        activity.checkStorageSpace();
        if (!activity.hasEnoughSpace) {
            return;
        }
        if (activity.durationTextInfo != null && activity.durationTextInfo.equalsIgnoreCase("yes")) {
            activity.showSaveDialog(activity.videoUri.toString(), VideoToMp3Activity.startTimeMs, VideoToMp3Activity.endTimeMs);
            return;
        }
        Toast.makeText(activity, com.mp3.converter.audioeditor.R.string.no_audio_txt, Toast.LENGTH_LONG).show();
    }
}
