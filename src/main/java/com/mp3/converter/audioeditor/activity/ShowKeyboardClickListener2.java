/*
 * Asks the input method service to show the soft keyboard for the given text field on click.
 * "input_method" is the value of Context.INPUT_METHOD_SERVICE. With SHOW_IMPLICIT the system may
 * choose not to show the keyboard.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardClickListener2 implements View.OnClickListener {

    final VideoToMp3Activity activity;

    ShowKeyboardClickListener2(VideoToMp3Activity videoToMp3Activity, EditText editText) {
        activity = videoToMp3Activity;
        text = editText;
    }

    final EditText text;

    @Override
    public void onClick(View v) {
        ((InputMethodManager) activity.getSystemService("input_method"))
                .showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
    }
}
