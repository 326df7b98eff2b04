/*
 * Handles the Delete entry of a track's option dialog. It closes that dialog, then refuses with a
 * toast when the current action still uses the track. Otherwise it hands over to
 * TrackListAdapter.showDeleteDialog for confirmation.
 */
package com.mp3.converter.audioeditor.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.activity.ListActivity;

// 削除ボタンのクリックで削除確認ダイアログを表示する
class DeleteClickListener implements View.OnClickListener {
    final TrackListAdapter owner;     // アダプタクラスの参照
    final Dialog dialog;            // ダイアログユーザーの選択を取得する
    final String songPath;          // トラックのパス
    final int position;             // アダプタの位置

    DeleteClickListener(TrackListAdapter outer, Dialog dgl, String sp, int pos) {
        owner = outer;
        dialog = dgl;
        songPath = sp;
        position = pos;
    }

    // 削除できる場合は削除確認ダイアログを表示
    public void onClick(View v) {
        // The option dialog is closed first, so it is gone whether the delete goes ahead or is
        // refused.
        dialog.dismiss();
        // In mixing mode a track is in use when its path matches the first or second mix slot;
        // actions other than mixing and add skip every check.
        if (ListActivity.action.equals("mixing")) {
            if ((ListActivity.firstTrack != null && ListActivity.firstTrack.getSongPath().equals(songPath)) || (ListActivity.secondTrack != null && ListActivity.secondTrack.getSongPath().equals(songPath))) {
                // ミキシング用に選択済みのファイルは削除しない
                Toast.makeText(owner.activity, R.string.slect_mix_after_delete_alert, Toast.LENGTH_LONG).show();
                return;
            }
        } else if (ListActivity.action.equals("add")) {
            // flag turns false at the first entry of MediaFiles.trackList whose path equals
            // songPath, and the loop stops there.
            boolean flag = true;

            // 結合リストに追加済みのファイルは削除しない
            for (int i = 0; i < MediaFiles.trackList.size(); i++) {
                if (MediaFiles.trackList.get(i).getSongPath().equals(songPath)) {

                    Toast.makeText(owner.activity, R.string.slect_merge_after_delete_alert, Toast.LENGTH_LONG).show();
                    flag = false;
                    break;
                }
            }

            if (!flag) {
                return;

            }

        }
        // Reached only when no check above returned early; the same path and position are passed
        // on to the confirmation dialog.
        owner.showDeleteDialog(songPath, position);
    }
}
