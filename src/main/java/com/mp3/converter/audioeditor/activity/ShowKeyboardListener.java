/*
 * Tapping the file name field in the merge dialog asks the input method service to show the soft
 * keyboard for MergeActivity's fileNameEdit.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardListener implements View.OnClickListener {
    final MergeClickListener parent;

    ShowKeyboardListener(MergeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) parent.activity.getSystemService("input_method")).showSoftInput(parent.activity.fileNameEdit, 1);
    }
}
