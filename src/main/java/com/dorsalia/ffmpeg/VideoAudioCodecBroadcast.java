/*
 * Receiver that resets the shared audioCodec to null on every broadcast. It sets audioCodec from
 * the "audio_codec" extra only when the "status" extra equals "sucess", ignoring case. In both
 * outcomes it dismisses MediaFiles.progressDialog if one exists.
 */
package com.dorsalia.ffmpeg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mp3.converter.audioeditor.ads.MediaFiles;

public class VideoAudioCodecBroadcast extends BroadcastReceiver {
    public static String audioCodec = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String status = intent.getStringExtra("status");
        audioCodec = null;
        if (status.equalsIgnoreCase("sucess")) {
            audioCodec = intent.getStringExtra("audio_codec");
            if (MediaFiles.progressDialog == null) {
                return;
            }
            MediaFiles.progressDialog.dismiss();
            return;
        }
        if (MediaFiles.progressDialog == null) {
            return;
        }
        MediaFiles.progressDialog.dismiss();
    }
}
