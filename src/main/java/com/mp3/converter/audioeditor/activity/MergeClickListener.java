/*
 * Merge button handler for MergeActivity. With at least two tracks in the shared list it resets
 * the extension list and the transition flag, builds the merge options dialog, fills the
 * activity's file name field and output type spinner, and wires the transition, keyboard, OK and
 * cancel handlers. MergeConfirmListener later reads the activity fields set here. With fewer
 * tracks it only shows a toast.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.view.Window;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.adapter.UseAsAdapter;
import com.mp3.converter.audioeditor.ads.MediaFiles;

class MergeClickListener implements View.OnClickListener {
    final MergeActivity activity;

    MergeClickListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MediaFiles.trackList.size() >= 2) {
            // Cleared here because MergeConfirmListener appends one extension per track on every
            // run and compares all of them against the first.
            activity.extensions.clear();
            activity.transitionFlag = "0";
            Dialog dialog = new Dialog(activity, R.style.CustomStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.merge_dialog_layout);
            Button okButton = (Button) dialog.findViewById(R.id.merge_ok);
            Button cancelButton = (Button) dialog.findViewById(R.id.merge_cancel);
            ImageView fedin = (ImageView) dialog.findViewById(R.id.merge_transition_cheak);
            LinearLayout fedi = (LinearLayout) dialog.findViewById(R.id.merge_transition_layout);
            activity.fileNameEdit = (EditText) dialog.findViewById(R.id.merge_filename);
            // The default name is built from the current time in milliseconds, e.g.
            // AEMerge1700000000000, and is replaced below when ListActivity has a current track.
            activity.fileNameEdit.setText("AEMerge" + System.currentTimeMillis());
            fedi.setOnClickListener(new TransitionClickListener(this, fedin));
            activity.fileNameEdit.setOnClickListener(new ShowKeyboardListener(this));
            if (ListActivity.currentTrack != null) {
                activity.fileNameEdit.setText(ListActivity.currentTrack.getSongTitle() + " AEMerge" + System.currentTimeMillis());
            }
            try {
                // Spinner setup has its own try, so a failure there still lets the dialog open
                // with OK and cancel wired.
                activity.typeSpinner = (Spinner) dialog.findViewById(R.id.select_type);
                activity.typeSpinner.setAdapter(new UseAsAdapter(activity, R.layout.spinner_rows, activity.outputTypes));
                activity.typeSpinner.setOnItemSelectedListener(new OutputTypeSelectedListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            okButton.setOnClickListener(new MergeConfirmListener(this, dialog));
            cancelButton.setOnClickListener(new CancelDialogListener(this, dialog));
            dialog.show();
            return;
        }
        Toast toast = Toast.makeText(activity, R.string.merge_button_alert_when_click_without_selected, Toast.LENGTH_LONG);
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
