package com.mp3.converter.audioeditor.activity;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;

/**
 * A translucent overlay that deletes the first {@code trackCount} songs of
 * MediaFiles.selectedTracks (ad rows excepted), rescans each deleted file and shows the progress;
 * once every file is scanned a tap closes it. The count comes from the extra "trackCount"
 * (none: nothing is deleted).
 */
public class TransparentActivity extends Activity {
    int trackCount;
    int scannedCount;
    boolean canClose;
    ProgressBar progressBar;
    TextView percentText;
    TextView statusText;
    View backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        progressBar = (ProgressBar) findViewById(R.id.transparent_progress);
        percentText = (TextView) findViewById(R.id.transparent_percent);
        statusText = (TextView) findViewById(R.id.transparent_status);
        backgroundView = findViewById(R.id.transparent_background);
        findViewById(R.id.transparent_root).setOnClickListener(new TransparentCloseClickListener(this));

        // A null list counts as empty, so trackCount becomes 0 and the loop never reads the list.
        int available = MediaFiles.selectedTracks == null ? 0 : MediaFiles.selectedTracks.size();
        // Clamped to the list size so get(i) stays in range; a missing extra gives 0.
        trackCount = Math.min(getIntent().getIntExtra("trackCount", 0), available);
        // The total is the number of files that will really be deleted and scanned.
        short total = 0;
        // Counted before any deletion starts, so the bar's maximum stays fixed for the whole run;
        // a short wraps past 32767.
        for (int i = 0; i < trackCount; i++) {
            // Rows whose flag is set are the ad rows; they are neither deleted nor counted.
            if (!MediaFiles.selectedTracks.get(i).getFlag()) {
                total++;
            }
        }
        MediaFiles.defaultIndex = total;
        progressBar.setMax(total);
        // With nothing to scan no progress will come, so the screen may close at once.
        canClose = total == 0;
        // The task is not stored, so whatever it does starts in its constructor. It comes last so
        // the maximum and canClose are already set.
        new ScanTracksTask(this);
    }

    /** Deletes the file and its media-store row, then rescans it; each scan advances the progress. */
    void deleteAudioFile(String path) {
        // The scan comes after the delete so the media store sees the file gone; each completion
        // moves the progress on.
        MediaFiles.deleteAudioFile(this, path);
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new TransparentMediaScanListener(this));
    }
}
