/*
 * Checks the name typed in the convert dialog, then either hands path and name to
 * ListActivity.startConversion or opens an overwrite question. The Replace button of that question
 * goes through ConvertOverwriteClickListener, which reads this listener's activity, path and
 * dialog to do the same start and close both dialogs.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;

/**
 * OK of the convert dialog: an empty name or one starting with '.' is refused; a name already
 * used in "Format Conversion" asks before overwriting; otherwise the conversion starts.
 */
class ConvertOkClickListener implements View.OnClickListener {
    final ListActivity activity;
    final Dialog dialog;
    final EditText nameInput;
    final String path;

    ConvertOkClickListener(ListActivity activity, Dialog dialog, EditText nameInput, String path) {
        this.activity = activity;
        this.dialog = dialog;
        this.nameInput = nameInput;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a name of only spaces counts as empty and gets the first toast.
        String name = nameInput.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(activity, R.string.filename_input_alert, Toast.LENGTH_SHORT).show();
            return;
        }
        if (name.charAt(0) == '.') {
            Toast.makeText(activity, R.string.filename_special_char_alert, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MainActivity.outputFileExists("FormateConversion", name)) {
            Dialog alertDialog = new Dialog(activity, R.style.CustomStyle);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.alert);
            // The convert dialog stays open under the question: Cancel closes only the question,
            // so the name can be edited again.
            alertDialog.findViewById(R.id.cf_ok).setOnClickListener(new ConvertOverwriteClickListener(this, alertDialog, name));
            alertDialog.findViewById(R.id.cf_cancel).setOnClickListener(new ConvertCancelClickListener(alertDialog));
            alertDialog.show();
            return;
        }
        // startConversion reads the mode and channelMode set by the spinners and finishes the list
        // screen.
        activity.startConversion(path, name);
        dialog.dismiss();
    }
}
