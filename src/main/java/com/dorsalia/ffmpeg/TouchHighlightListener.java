/*
 * Gives touch feedback by tinting the view's background on press and clearing the tint on release;
 * it always returns false, so the view's own click handling still runs.
 */
package com.dorsalia.ffmpeg;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

// Darkens the background on press, clears it on release.
final class TouchHighlightListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // SRC_ATOP tints only where the background already has pixels, leaving transparent
                // areas clear.
                view.getBackground().setColorFilter(
                        Color.parseColor("#880f0f10"), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
                view.getBackground().clearColorFilter();
                break;
            // Other actions, such as moves, leave the tint as it is and skip the invalidate.
            default:
                return false;
        }
        view.invalidate();
        return false;
    }
}
