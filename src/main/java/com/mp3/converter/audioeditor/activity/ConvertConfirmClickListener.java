/*
 * Runs the conversion once the user agrees to overwrite an existing output name. It repeats the
 * request that ConvertClickListener2 builds: it reads the spinner, name and times through the
 * parent listener, maps formats 0 and 7 to 3 and starts servicestart with the "videotomp3" flag.
 * It then finishes the activity and dismisses both the overwrite dialog and the name dialog.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.ads.MediaFiles;

class ConvertConfirmClickListener implements View.OnClickListener {

    final ConvertClickListener2 parent;

    ConvertConfirmClickListener(ConvertClickListener2 convertClickListener2, Dialog dialog) {
        parent = convertClickListener2;
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public void onClick(View v) {
        TrimActivity.selectedTypeName = null;
        TrimActivity.selectedTypeName = MediaFiles.ringtoneTypeNames[ListActivity.counter];

        parent.activity.selectedUseAs = parent.spinner.getSelectedItem().toString();
        if (VideoToMp3Activity.defaultFormat == 0 || VideoToMp3Activity.defaultFormat == 7) {
            VideoToMp3Activity.defaultFormat = 3;
        }
        parent.activity.selectedQuality = parent.activity.getBitrateLabel(VideoToMp3Activity.defaultFormat);
        Intent intent = new Intent(parent.activity,
                servicestart.class);
        intent.putExtra("flag", "videotomp3");
        intent.putExtra("inputpath", parent.inputPath);
        // The title is the trimmed name that ConvertClickListener2 stored on the activity before
        // showing this dialog.
        intent.putExtra("title", parent.activity.CurrentFileName);
        intent.putExtra("audiocodec", parent.activity.selectedUseAs);
        intent.putExtra("quality", parent.activity.selectedQuality);
        intent.putExtra("sTime", "" + parent.startTime);
        intent.putExtra("eTime", "" + parent.endTime);
        parent.activity.startService(intent);
        parent.activity.finish();
        dialog.dismiss();
        parent.dialog.dismiss();
    }
}
