/*
 * Touch listener that puts a colour filter on a view's background on press (action 0) and clears
 * it on release (action 1), then redraws the view. It returns false on every path, so the view's
 * own click handling still receives the events.
 */
package com.mp3.converter.audioeditor.activity;

import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

final class PressHighlightListener implements View.OnTouchListener {
    PressHighlightListener() {
    }

    // Darkens the background while pressed
    @Override
    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                v.getBackground().setColorFilter(1342177280, PorterDuff.Mode.SRC_ATOP);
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
