/*
 * Selection handler for the save dialog's type spinner: it records the chosen position and hides
 * two icons in the selected row's view.
 */
package com.dorsalia.wave2;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.ListActivity;

class FormatSpinnerListener implements AdapterView.OnItemSelectedListener {
    FormatSpinnerListener(SaveDialogClickListener saveDialog) {
      this.saveDialog = saveDialog;
    }
    public void onItemSelected(AdapterView<?> parent,
        @NonNull View view, int pos, long id) {
      // The position goes into the static ListActivity.counter, narrowed to short, so it can be
      // read outside this dialog.
      ListActivity.counter = (short)pos;
      // Requires view to be non-null and to contain both icon ids.
      view.findViewById(R.id.spiner_icon).setVisibility(View.GONE);
      view.findViewById(R.id.icon).setVisibility(View.GONE);
    }
    public void onNothingSelected(AdapterView<?> parent) {
      return;
    }

    final SaveDialogClickListener saveDialog;
  }
