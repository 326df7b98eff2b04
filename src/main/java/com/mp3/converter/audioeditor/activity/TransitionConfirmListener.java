/*
 * OK button of the transition confirmation: it sets MergeActivity's transitionFlag to "1", shows
 * the checked icon on the box held by TransitionClickListener and closes the confirmation. With
 * the flag at "1", the merge is re-encoded.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.mp3.converter.audioeditor.R;

class TransitionConfirmListener implements View.OnClickListener {
    final TransitionClickListener parent;
    final Dialog dialog;

    TransitionConfirmListener(TransitionClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.parent.activity.transitionFlag = "1";
        parent.imageView.setImageResource(R.drawable.cheak);
        dialog.dismiss();
    }
}
