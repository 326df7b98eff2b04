/*
 * Advances the scan progress display by one file each time it runs on the UI thread. When the
 * count reaches MediaFiles.defaultIndex, it marks the scan finished. Setting canClose then lets
 * TransparentCloseClickListener close the screen.
 */
package com.mp3.converter.audioeditor.activity;

import android.graphics.Color;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;

class ScanProgressRunnable implements Runnable {

    final TransparentMediaScanListener owner;

    ScanProgressRunnable(TransparentMediaScanListener transparentMediaScanListener) {
        owner = transparentMediaScanListener;
    }

    @Override
    public void run() {
        try
        {
            owner.activity.scannedCount += 1;
            owner.activity.progressBar.setProgress(owner.activity.scannedCount);
            // The percent is count times 100 divided by the total in integer maths: 3 of 12 gives
            // 25%. A total of zero throws, and the catch marks the scan finished.
            owner.activity.percentText.setText(owner.activity.scannedCount*100/MediaFiles.defaultIndex+"%");
            // Using >= also finishes the scan when more callbacks arrive than the total.
            if(owner.activity.scannedCount >= MediaFiles.defaultIndex)
            {
                owner.activity.canClose = true;
                owner.activity.backgroundView.setBackgroundColor(Color.parseColor("#ff8bc615"));
                owner.activity.percentText.setText("100%");
                owner.activity.statusText.setText(owner.activity.getString(R.string.scanning_done_text));
            }
        } catch (Exception e)
        {
            // Any failure still sets canClose and shows 100% and the done text, so the screen can
            // always be closed.
            owner.activity.canClose = true;
            owner.activity.percentText.setText("100%");
            owner.activity.statusText.setText(owner.activity.getString(R.string.scanning_done_text));
        }
    }
}
