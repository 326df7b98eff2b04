/*
 * Toggles the merge transition from the merge dialog. When transitionFlag is "0", it shows a
 * confirmation whose OK button, through TransitionConfirmListener, sets the flag to "1" and checks
 * the box. Otherwise it unchecks the box and resets the flag to "0" at once.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.view.Window;

import com.mp3.converter.audioeditor.R;

class TransitionClickListener implements View.OnClickListener {
    final MergeClickListener parent;
    final ImageView imageView;

    TransitionClickListener(MergeClickListener parent, ImageView imageView) {
        this.parent = parent;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        Dialog dialoaalert = new Dialog(parent.activity, R.style.CustomStyle);
        dialoaalert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoaalert.setContentView(R.layout.fedinalertdialog);
        Button btnok = (Button) dialoaalert.findViewById(R.id.fed_ok);
        btnok.setOnClickListener(new TransitionConfirmListener(this, dialoaalert));
        // Turning the transition on asks for confirmation, turning it off does not
        if (parent.activity.transitionFlag.equals("0")) {
            dialoaalert.show();
            return;
        }
        // The flag is a string compared with equals, and MergeConfirmListener takes the list-file
        // route only when it is "0".
        imageView.setImageResource(R.drawable.uncheak);
        parent.activity.transitionFlag = "0";
    }
}
