/*
 * Finishes the scan screen only after ScanProgressRunnable or its error path has set canClose, so
 * earlier clicks do nothing.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

class TransparentCloseClickListener implements View.OnClickListener {

    final TransparentActivity activity;

    TransparentCloseClickListener(TransparentActivity transparentActivity) {
        activity = transparentActivity;
    }

    public void onClick(View v)
    {
        if(activity.canClose)
        {
            activity.finish();
        }
    }
}
