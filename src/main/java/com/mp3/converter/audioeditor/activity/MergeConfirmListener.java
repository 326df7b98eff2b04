/*
 * Handles OK in the merge dialog. It checks the typed output name, asks before overwriting an
 * existing merged file, then records each track's path, its extension and, on API 16 and up, its
 * sample rate in MergeActivity's lists. If sameExtension and sameSampleRate stay true and
 * transitionFlag is "0", it writes a list file of quoted paths and starts servicestart with flag
 * merge. Otherwise it starts servicestart with flag dmerge and the paths. After either start the
 * shared track list is emptied, MergeActivity finishes and the dialog closes.
 */
package com.mp3.converter.audioeditor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaExtractor;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.view.Window;

import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

class MergeConfirmListener implements View.OnClickListener {
    final MergeClickListener parent;
    final Dialog dialog;

    MergeConfirmListener(MergeClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    @SuppressLint({"NewApi"})
    @TargetApi(16)
    public void onClick(View v) {
        // Trimmed, so a name made only of spaces fails the empty check below.
        parent.activity.outputName = parent.activity.fileNameEdit.getText().toString().trim();
        TrimActivity.selectedTypeName = null;
        // counter is the spinner position saved by OutputTypeSelectedListener and must be a valid
        // index into ringtoneTypeNames.
        TrimActivity.selectedTypeName = MediaFiles.ringtoneTypeNames[ListActivity.counter];
        Toast toast;
        if (parent.activity.outputName.length() <= 0) {
            toast = Toast.makeText(parent.activity, R.string.filename_input_alert, Toast.LENGTH_LONG);
        } else if (parent.activity.outputName.charAt(0) == '.') {
            toast = Toast.makeText(parent.activity, R.string.filename_special_char_alert, Toast.LENGTH_SHORT);
        } else {
            // On an existing name the merge waits for the overwrite prompt, and
            // OverwriteConfirmListener then repeats the gathering below without these name checks.
            if (MainActivity.outputFileExists("Merged", parent.activity.outputName)) {
                Dialog alertDialog = new Dialog(parent.activity, R.style.CustomStyle);
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.setContentView(R.layout.alert);
                Button no = (Button) alertDialog.findViewById(R.id.cf_cancel);
                ((Button) alertDialog.findViewById(R.id.cf_ok)).setOnClickListener(new OverwriteConfirmListener(this));
                no.setOnClickListener(new DismissAlertListener(this, alertDialog));
                alertDialog.show();
                return;
            }
            String mainext = "";
            int mainsamplerate = 0;
            parent.activity.checkStorageSpace();
            if (parent.activity.hasStorageSpace) {
                for (int i = 0; i < MediaFiles.trackList.size(); i++) {
                    String path = MediaFiles.trackList.get(i).getSongPath();
                    int sampleRate;
                    if (Build.VERSION.SDK_INT >= 16) {
                        MediaExtractor mex = new MediaExtractor();
                        try {
                            mex.setDataSource(path);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            // If setDataSource failed above, this line throws and the track adds
                            // no rate. The first track's rate becomes the reference for all the
                            // others.
                            sampleRate = mex.getTrackFormat(0).getInteger("sample-rate");
                            parent.activity.sampleRates.add(Integer.valueOf(sampleRate));
                            if (i == 0) {
                                mainsamplerate = sampleRate;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Takes the text after the last dot, e.g. /music/a.b/Song.MP3 gives MP3, which
                    // is compared case-sensitively below. A path with no dot yields the whole
                    // path, because lastIndexOf returns -1 and the substring then starts at 0.
                    String ext = path.trim().substring(path.trim().lastIndexOf(".") + 1, path.trim().length());
                    parent.activity.extensions.add(ext);
                    parent.activity.audioPaths.add(path);
                    if (i == 0) {
                        mainext = ext;
                    }
                }
                // Stop at the first track whose extension or sample rate differs from the first one
                for (int i = 0; i < parent.activity.extensions.size(); i++) {
                    // A missing sampleRates entry throws here, and the catch moves on to the next
                    // track instead of stopping the scan.
                    try {
                        if (parent.activity.extensions.get(i).equals(mainext)) {
                            // Below API 16 no rates were read, so only extensions are compared.
                            // For example, mp3, mp3, wav stops at index 2 with sameExtension
                            // false.
                            if (Build.VERSION.SDK_INT < 16 || mainsamplerate == parent.activity.sampleRates.get(i).intValue()) {
                                continue;
                            }
                            parent.activity.sameSampleRate = false;
                        } else {
                            parent.activity.sameExtension = false;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        continue;
                    }
                    break;
                }
                Intent service;
                // Matching files without transition are joined from a list file, the rest are re-encoded
                if (parent.activity.sameExtension && parent.activity.transitionFlag.equals("0") && parent.activity.sameSampleRate) {
                    for (int j = 0; j < MediaFiles.trackList.size(); j++) {
                        try {
                            String temp = MediaFiles.trackList.get(j).getSongPath();
                            // Each list line wraps its path in single quotes, so a path containing
                            // one is copied to a name with the quotes replaced by 1, e.g. it's.mp3
                            // becomes it1s.mp3, and the copy is listed.
                            if (temp.contains("'")) {
                                File src = new File(temp);
                                temp = temp.replace("'", "1");
                                MainActivity.instance.copyFile(src, new File(temp));
                            }
                            // The whole accumulated text is rewritten to the list file after every
                            // append, so the file holds every line added so far.
                            parent.activity.listText = parent.activity.listText + "file '" + temp + "'\n";
                            MergeActivity.writeListFile(parent.activity.listText);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    service = new Intent(parent.activity, servicestart.class);
                    // The service receives the list file path, the output name, the shared
                    // extension and the original paths.
                    service.putExtra("filepath", "" + MergeActivity.getListFilePath());
                    service.putExtra("song_name", parent.activity.outputName);
                    service.putExtra("flag", "merge");
                    service.putExtra("mext", mainext);
                    service.putStringArrayListExtra("audiolist", (ArrayList) parent.activity.audioPaths);
                    parent.activity.startService(service);
                    parent.activity.audioPaths.clear();
                    MediaFiles.trackList.clear();
                    parent.activity.listText = null;
                } else {
                    // Re-encode route with no list file: the service receives the original paths,
                    // the transition flag ("0" or "1") and the output name.
                    service = new Intent(parent.activity, servicestart.class);
                    service.putStringArrayListExtra("audiolist", (ArrayList) parent.activity.audioPaths);
                    service.putExtra("transition", parent.activity.transitionFlag);
                    service.putExtra("outputpath", parent.activity.outputName);
                    service.putExtra("flag", "dmerge");
                    parent.activity.startService(service);
                    parent.activity.audioPaths.clear();
                    MediaFiles.trackList.clear();
                    parent.activity.listText = null;
                    parent.activity.sampleRates.clear();
                }
                // Reached only after a service has been started; the activity finishes and the
                // merge dialog is dismissed.
                parent.activity.finish();
                dialog.dismiss();
                return;
            }
            // Reached when storage is short: no message is shown and the dialog stays open for
            // another try.
            return;
        }
        toast.show();
    }
}
