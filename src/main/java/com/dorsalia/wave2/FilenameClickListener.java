/*
 * Tapping the file-name field in the save dialog asks the input method manager to show the soft
 * keyboard for fileNameEdit, which it reaches through the SaveDialogClickListener's activity.
 */
package com.dorsalia.wave2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FilenameClickListener implements View.OnClickListener {
    FilenameClickListener(SaveDialogClickListener saveDialog) {
      this.saveDialog = saveDialog;
    }

    public void onClick(View v) {
      ((InputMethodManager) saveDialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).
          showSoftInput(saveDialog.activity.fileNameEdit, 1);
    }

    final SaveDialogClickListener saveDialog;
  }
