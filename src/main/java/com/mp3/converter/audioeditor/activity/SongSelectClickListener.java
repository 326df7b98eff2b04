/*
 * Click handler that closes its dialog and then opens the activity's delete dialog for path. It
 * stops with a toast instead when the file is one of the tracks chosen in "mixing" mode or is in
 * MediaFiles.trackList in "add" mode.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.mp3.converter.audioeditor.ads.MediaFiles;

class SongSelectClickListener implements android.view.View.OnClickListener { 

    final  FilePickerActivity activity;
    final Dialog dialog;
    final String path;

    SongSelectClickListener(FilePickerActivity activity, Dialog dialog1, String s) {
        this.activity = activity;
        dialog = dialog1;
        path = s;
    }

    public void onClick(View view) {
        dialog.dismiss();
        if (ListActivity.action.equals("mixing")) {
            String s = path;
            // For example, "/storage/emulated/0/Music/a.mp3" becomes "/Music/a.mp3", which is then
            // found inside a stored path under either "/sdcard/" or "/storage/emulated/0/".
            String prefixes[] = {
                "/storage/emulated/legacy/", "/storage/emulated/0/", "/storage/sdcard0/", "/sdcard/"
            };
            // strip the storage root so paths from different mount points compare equal
            for (int i = 0; i < prefixes.length; i++) {
                if (path.contains(prefixes[i]))
                    s = s.replace(prefixes[i], "/");
            }
            // The match is a substring test, so a stored path counts as in use whenever it
            // contains the shortened path anywhere.
            if (ListActivity.firstTrack != null && ListActivity.firstTrack.getSongPath().contains(s)
                    || ListActivity.secondTrack != null && ListActivity.secondTrack.getSongPath().contains(s)) {
                Toast.makeText(activity, com.mp3.converter.audioeditor.R.string.slect_mix_after_delete_alert, Toast.LENGTH_LONG).show();
                return;
            }
        } else if (ListActivity.action.equals("add")) {
            // In "add" mode every entry of MediaFiles.trackList is checked the same way, and the
            // first match stops the scan with a toast.
            String s1 = path;
            String as[] = {
                "/storage/emulated/legacy/", "/storage/emulated/0/", "/storage/sdcard0/", "/sdcard/"
            };
            for (int j = 0; j < as.length; j++) {
                if (path.contains(as[j]))
                    s1 = s1.replace(as[j], "/");
            }
            boolean flag1 = true;
            for (int j = 0; j < MediaFiles.trackList.size(); j++)
                if (MediaFiles.trackList.get(j).getSongPath().contains(s1)) {
                    flag1 = false;
                    Toast.makeText(activity, com.mp3.converter.audioeditor.R.string.slect_merge_after_delete_alert, Toast.LENGTH_LONG).show();
                    break;
                }

            if (!flag1)
                return;
        }
        // Reached for any other action value and whenever no selected track matched.
        activity.showDeleteDialog(path);
    }
}
