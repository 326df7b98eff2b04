/*
 * Runs when the user agrees to overwrite an existing merged file and performs
 * MergeConfirmListener's merge without its name checks. It collects each track's path and
 * extension and, on API 16 and up, its sample rate. It then clears sameExtension or sameSampleRate
 * at the first track that differs from the first one. Matching tracks with transitionFlag "0" are
 * joined from a list file under flag merge; all other cases go to servicestart as dmerge.
 * Afterwards the lists are emptied, MergeActivity finishes and the merge dialog closes.
 */
package com.mp3.converter.audioeditor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaExtractor;
import android.os.Build;
import android.view.View;

import com.dorsalia.ffmpeg.servicestart;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.io.File;
import java.util.ArrayList;

class OverwriteConfirmListener implements View.OnClickListener {
    final MergeConfirmListener parent;

    OverwriteConfirmListener(MergeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    @SuppressLint({"NewApi"})
    @TargetApi(16)
    public void onClick(View v) {
        String mainext = "";
        int mainsamplerate = 0;
        parent.parent.activity.checkStorageSpace();
        // With too little storage the click does nothing, and both the alert and the merge dialog
        // stay open.
        if (parent.parent.activity.hasStorageSpace) {
            for (int i = 0; i < MediaFiles.trackList.size(); i++) {
                String path = MediaFiles.trackList.get(i).getSongPath();
                // Takes the extension after the last dot, e.g. clip.m4a gives m4a.
                String ext = path.trim().substring(path.trim().lastIndexOf(".") + 1, path.trim().length());
                parent.parent.activity.extensions.add(ext);
                parent.parent.activity.audioPaths.add(path);
                if (i == 0) {
                    mainext = ext;
                }
                int sampleRate;
                if (Build.VERSION.SDK_INT >= 16) {
                    MediaExtractor mex = new MediaExtractor();
                    try {
                        mex.setDataSource(path);
                        // A file without a readable format sends the merge to re-encode.
                        sampleRate = mex.getTrackFormat(0).getInteger("sample-rate");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Adding zero on failure keeps one sampleRates entry per track, so index j
                        // below lines up with extensions.
                        sampleRate = 0;
                        parent.parent.activity.sameSampleRate = false;
                    }
                    parent.parent.activity.sampleRates.add(Integer.valueOf(sampleRate));
                    if (i == 0) {
                        mainsamplerate = sampleRate;
                    }
                }
            }
            // Extension is tested before rate, so a track that differs in both clears only
            // sameExtension; either clear sends the merge to dmerge. For example, rates 44100,
            // 44100, 48000 break at j = 2.
            for (int j = 0; j < parent.parent.activity.extensions.size(); j++) {
                if (!parent.parent.activity.extensions.get(j).equals(mainext)) {
                    parent.parent.activity.sameExtension = false;
                    break;
                } else if (Build.VERSION.SDK_INT >= 16 && mainsamplerate != parent.parent.activity.sampleRates.get(j).intValue()) {
                    parent.parent.activity.sameSampleRate = false;
                    break;
                }
            }
            Intent service;
            if (parent.parent.activity.sameExtension && parent.parent.activity.transitionFlag.equals("0") && parent.parent.activity.sameSampleRate) {
                for (int k = 0; k < MediaFiles.trackList.size(); k++) {
                    String temp = MediaFiles.trackList.get(k).getSongPath();
                    // As in MergeConfirmListener, a path containing a quote is copied with the
                    // quote replaced by "1", because the list line wraps each path in quotes.
                    if (temp.contains("'")) {
                        File src = new File(temp);
                        temp = temp.replace("'", "1");
                        try {
                            MainActivity.instance.copyFile(src, new File(temp));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // listText grows by one file '<path>' line per track, and the list file is
                    // rewritten each time.
                    parent.parent.activity.listText = parent.parent.activity.listText + "file '" + temp + "'\n";
                    MergeActivity.writeListFile(parent.parent.activity.listText);
                }
                service = new Intent(parent.parent.activity, servicestart.class);
                // filepath names the list file; mext and audiolist carry the shared extension and
                // the original paths.
                service.putExtra("filepath", "" + MergeActivity.getListFilePath());
                service.putExtra("song_name", parent.parent.activity.outputName);
                service.putExtra("flag", "merge");
                service.putExtra("mext", mainext);
                service.putStringArrayListExtra("audiolist", (ArrayList) parent.parent.activity.audioPaths);
            } else {
                service = new Intent(parent.parent.activity, servicestart.class);
                service.putStringArrayListExtra("audiolist", (ArrayList) parent.parent.activity.audioPaths);
                service.putExtra("transition", parent.parent.activity.transitionFlag);
                service.putExtra("outputpath", parent.parent.activity.outputName);
                service.putExtra("flag", "dmerge");
            }
            // Both branches share the service start and the cleanup below.
            parent.parent.activity.startService(service);
            parent.parent.activity.audioPaths.clear();
            MediaFiles.trackList.clear();
            parent.parent.activity.listText = null;
            parent.parent.activity.finish();
            // parent.dialog is the merge options dialog handed to MergeConfirmListener, not the
            // overwrite alert.
            parent.dialog.dismiss();
        }
    }
}
