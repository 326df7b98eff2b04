/*
 * Tapping the filename field in the save dialog asks the input method manager to show the soft
 * keyboard for activity.fileNameEdit, the field SaveClickListener installs this listener on.
 */
package com.dorsalia.waveformseekbar;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FilenameFocusListener implements View.OnClickListener {
    final SaveClickListener owner;

    FilenameFocusListener(SaveClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(owner.activity.fileNameEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
