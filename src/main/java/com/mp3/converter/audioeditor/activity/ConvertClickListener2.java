/*
 * Handles the confirm button of the output-name dialog for video-to-audio conversion. It checks
 * the typed name and sends the request to servicestart. When a file of that name already exists,
 * it shows an overwrite dialog instead. The constructor fields hold the input path, trim times,
 * spinner and dialog, which ConvertConfirmClickListener reads back through its parent reference.
 * ListActivity.counter, set by TrackSpinnerListener, picks the type name, and the static
 * defaultFormat picks the quality.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;

class ConvertClickListener2 implements View.OnClickListener {

    final VideoToMp3Activity activity;

    ConvertClickListener2(VideoToMp3Activity videoToMp3Activity, EditText editText, Spinner spinner, String inputPath, long startTime, long endTime, Dialog dialog) {
        activity = videoToMp3Activity;
        text = editText;
        this.spinner = spinner;
        this.inputPath = inputPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dialog = dialog;
    }

    final EditText text;
    final String inputPath;
    final long startTime;
    final long endTime;
    final Spinner spinner;
    final Dialog dialog;

    @Override
    public void onClick(View v) {
        // The trimmed name is stored on the activity before any check, because the confirm
        // listener later reads it from there.
        activity.CurrentFileName = text.getText().toString();
        activity.CurrentFileName = activity.CurrentFileName.trim();

        Intent intent;
        TrimActivity.selectedTypeName = null;
        // ListActivity.counter must be a valid index into ringtoneTypeNames, or this throws before
        // any check runs.
        TrimActivity.selectedTypeName = MediaFiles.ringtoneTypeNames[ListActivity.counter];

        // An empty or all-space name shows an input alert. A name starting with a dot shows a
        // special-character alert. In both cases the dialog stays open.
        if (activity.CurrentFileName.length() > 0) {
            if ((activity.CurrentFileName.charAt(0) != '.')) {
                // If an output with this name already exists in VideoToAudio, the user must
                // confirm. The confirm listener then sends the same request.
                if (MainActivity.outputFileExists("VideoToAudio", activity.CurrentFileName)) {
                    final Dialog alertDialog = new Dialog(activity, R.style.CustomStyle);
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.setContentView(R.layout.alert);
                    Button cancel = (Button) alertDialog.findViewById(R.id.cf_cancel);

                    Button ok = (Button) alertDialog.findViewById(R.id.cf_ok);
                    ok.setOnClickListener(new ConvertConfirmClickListener(this, alertDialog));
                    cancel.setOnClickListener(new CancelConfirmClickListener(this, alertDialog));
                    alertDialog.show();
                } else {
                    TrimActivity.selectedTypeName = null;
                    TrimActivity.selectedTypeName = MediaFiles.ringtoneTypeNames[ListActivity.counter];

                    activity.selectedUseAs = spinner.getSelectedItem().toString();
                    // Formats 0 and 7 are replaced by 3 before the label lookup, so
                    // getBitrateLabel never receives them from this path.
                    if (VideoToMp3Activity.defaultFormat == 0 || VideoToMp3Activity.defaultFormat == 7) {
                        VideoToMp3Activity.defaultFormat = 3;
                    }
                    activity.selectedQuality = activity.getBitrateLabel(VideoToMp3Activity.defaultFormat);

                    intent = new Intent(activity,
                            servicestart.class);
                    intent.putExtra("flag", "videotomp3");
                    intent.putExtra("inputpath", inputPath);
                    intent.putExtra("title", activity.CurrentFileName);
                    intent.putExtra("audiocodec", activity.selectedUseAs);
                    intent.putExtra("quality", activity.selectedQuality);
                    // The start and end times are sent as decimal strings, for example 5000
                    // becomes "5000".
                    intent.putExtra("sTime", "" + startTime);
                    intent.putExtra("eTime", "" + endTime);

                    // The service is started before the dialog is dismissed and the activity
                    // finished, so the request is sent even though the screen closes.
                    activity.startService(intent);
                    dialog.dismiss();
                    activity.finish();
                }
            } else {
                Toast.makeText(activity, R.string.filename_special_char_alert, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(activity, R.string.filename_input_alert, Toast.LENGTH_SHORT)
                    .show();
        }


    }
}
