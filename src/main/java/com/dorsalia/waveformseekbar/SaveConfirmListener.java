package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dorsalia.ffmpeg.servicestart;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.ListActivity;
import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.ads.MediaFiles;

/**
 * OK of the save dialog: checks the name (not empty, not starting with '.'), asks before
 * overwriting a file of that name in Trimmed, then saves.
 */
class SaveConfirmListener implements View.OnClickListener {
    final SaveClickListener owner;
    final Dialog dialog;

    SaveConfirmListener(SaveClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TrimActivity activity = owner.activity;
        // Kept on the activity, because save() and the overwrite prompt read it from there.
        activity.outputName = activity.fileNameEdit.getText().toString().trim();
        if (activity.outputName.length() == 0) {
            Toast.makeText(activity, R.string.filename_input_alert, Toast.LENGTH_SHORT).show();
        } else if (activity.outputName.charAt(0) == '.') {
            Toast.makeText(activity, R.string.filename_special_char_alert, Toast.LENGTH_SHORT).show();
        } else if (MainActivity.outputFileExists("Trimmed", activity.outputName)) {
            // The save dialog stays open underneath. A successful save closes both.
            Dialog prompt = new Dialog(activity, R.style.CustomStyle);
            prompt.requestWindowFeature(Window.FEATURE_NO_TITLE);
            prompt.setContentView(R.layout.alert);
            ((Button) prompt.findViewById(R.id.cf_ok)).setOnClickListener(new OverwriteOkListener(this, prompt));
            ((Button) prompt.findViewById(R.id.cf_cancel)).setOnClickListener(new OverwriteCancelListener(this, prompt));
            prompt.show();
        } else {
            save();
        }
    }

    /**
     * With enough free storage, starts servicestart's "trim" job on the selection (times in ms),
     * keeps the "use as" choice for when the job ends, and closes the dialog, the list and the
     * editor. Returns whether the job was started.
     */
    boolean save() {
        TrimActivity activity = owner.activity;
        // Storage is measured again on every try, so space freed in between counts.
        activity.checkStorage();
        if (!activity.hasStorageSpace) {
            return false;
        }
        Intent intent = new Intent(activity, servicestart.class);
        intent.putExtra("startTime", "" + activity.startTimeString);
        intent.putExtra("endTime", "" + activity.endTimeString);
        intent.putExtra("audioUrl", activity.filePath);
        intent.putExtra("song_name", activity.outputName);
        intent.putExtra("flag", "trim");
        // ListActivity.counter must be a valid index into ringtoneTypeNames. The choice is kept
        // statically until the job ends.
        TrimActivity.selectedTypeName = MediaFiles.ringtoneTypeNames[ListActivity.counter];
        activity.startService(intent);
        dialog.dismiss();
        // The list screen is closed too when one is open, then the editor.
        if (ListActivity.mainActivity != null) {
            ListActivity.mainActivity.finish();
        }
        activity.finish();
        return true;
    }
}
