package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

/**
 * OK of the mix screen's overwrite prompt: closes the prompt and starts the mix under the same
 * name, replacing the existing "Mixed" file.
 */
class MixOverwriteListener implements View.OnClickListener {

    final MixConfirmListener parent;
    final Dialog dialog;
    final String name;

    MixOverwriteListener(MixConfirmListener parent, Dialog dialog, String name) {
        this.parent = parent;
        this.dialog = dialog;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // The prompt closes first; the confirmed name goes to startMixing unchanged.
        dialog.dismiss();
        parent.startMixing(name);
    }
}
