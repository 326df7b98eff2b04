package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;

/**
 * OK of the mix save dialog: checks the name, asks before overwriting an existing "Mixed" file,
 * and otherwise hands the mix to the job service.
 */
class MixConfirmListener implements View.OnClickListener {

    final MixActivity activity;
    final Dialog dialog;

    MixConfirmListener(MixActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * An empty name, or one starting with '.', is refused with a toast and the dialog stays open.
     * The "use as" choice goes to TrimActivity.selectedTypeName for the job's end.
     */
    @Override
    public void onClick(View v) {
        // Trimmed first, so a name of only spaces counts as empty.
        String name = activity.fileNameEdit.getText().toString().trim();
        // Set before the name is checked, so it changes even when the name is refused.
        // ListActivity.counter must be within ringtoneTypeNames.
        TrimActivity.selectedTypeName = MediaFiles.ringtoneTypeNames[ListActivity.counter];
        if (name.length() <= 0) {
            Toast.makeText(activity, R.string.filename_input_alert, Toast.LENGTH_LONG).show();
        } else if (name.charAt(0) == '.') {
            Toast.makeText(activity, R.string.filename_special_char_alert, Toast.LENGTH_SHORT).show();
        } else if (MainActivity.outputFileExists("Mixed", name)) {
            // The prompt's OK starts the same job; its cancel leaves the save dialog open.
            Dialog alertDialog = new Dialog(activity, R.style.CustomStyle);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.alert);
            alertDialog.findViewById(R.id.cf_ok).setOnClickListener(new MixOverwriteListener(this, alertDialog, name));
            alertDialog.findViewById(R.id.cf_cancel).setOnClickListener(new MixDismissListener(activity, alertDialog));
            alertDialog.show();
        } else {
            startMixing(name);
        }
    }

    /**
     * With enough free space (otherwise checkFreeSpace shows its dialog and nothing starts), starts
     * servicestart in "mixing" mode with both paths, volumes (percent strings), the title, the
     * shortest/longest mode and both selections in ms, stops the preview and closes the dialog,
     * the list screen and this screen. The output is Mixed/&lt;name&gt;.mp3.
     */
    void startMixing(String name) {
        // checkFreeSpace sets hasEnoughSpace, so it has to run before that flag is read.
        activity.checkFreeSpace();
        if (!activity.hasEnoughSpace) {
            return;
        }
        Intent intent = new Intent(activity, servicestart.class);
        intent.putExtra("flag", "mixing");
        intent.putStringArrayListExtra("path", activity.songPaths);
        intent.putExtra("firstsongvolume", activity.volumePercent1);
        intent.putExtra("secondsongvolume", activity.volumePercent2);
        intent.putExtra("outputpath", name);
        intent.putExtra("mix_according_duration", activity.durationMode);
        // Offsets are sent as strings built by concatenation, not as numeric extras.
        intent.putExtra("start_time1", "" + activity.startOffset1);
        intent.putExtra("end_time1", "" + activity.endOffset1);
        intent.putExtra("start_time2", "" + activity.startOffset2);
        intent.putExtra("end_time2", "" + activity.endOffset2);
        try {
            // Both previews are paused before the job starts. If a released player throws, the
            // error is logged and the mix still starts.
            if (MixActivity.player1 != null && MixActivity.player1.isPlaying()) {
                MixActivity.player1.pause();
            }
            if (MixActivity.player2 != null && MixActivity.player2.isPlaying()) {
                MixActivity.player2.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The service is started before any screen closes, so closing the screens cannot stop the
        // job from being sent.
        activity.startService(intent);
        dialog.dismiss();
        // Closes the list screen when it is still held.
        if (ListActivity.mainActivity != null) {
            ListActivity.mainActivity.finish();
        }
        activity.finish();
    }
}
