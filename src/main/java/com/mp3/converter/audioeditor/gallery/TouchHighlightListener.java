/*
 * Touch listener that tints a view's background while pressed: action 0 applies a color filter,
 * action 1 clears it, and other actions return early without a redraw. Returning false leaves the
 * event to the view's own handling, so clicks still fire.
 */
package com.mp3.converter.audioeditor.gallery;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

final class TouchHighlightListener implements View.OnTouchListener {
    TouchHighlightListener() {
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                v.getBackground().setColorFilter(Color.parseColor("#880f0f10"), PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                v.getBackground().clearColorFilter();
                break;
            default:
                return false;
        }
        v.invalidate();
        return false;
    }
}
