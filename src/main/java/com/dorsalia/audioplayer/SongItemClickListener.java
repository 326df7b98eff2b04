/*
 * Handles a tap on a row of the song list: it leaves shuffle mode if it was on, maps the tapped
 * row to its playQueue index by file path, and stores that as PlayerState.position and as the list
 * adapter's currentSongPath. It then saves the raw row index on the activity, clears
 * playRequested, moves the pager, posts an empty message to the shared uiHandler and redraws the
 * list so the playing marker follows the selection.
 */
package com.dorsalia.audioplayer;

import android.view.View;
import android.widget.AdapterView;

import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.widget.PlayerPagerAdapter;
import com.dorsalia.audioplayer.widget.SongListAdapter;

class SongItemClickListener implements AdapterView.OnItemClickListener {
    final AudioPlayerListActivity activity;

    SongItemClickListener(AudioPlayerListActivity audioPlayerListActivity) {
        this.activity = audioPlayerListActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PlayerState.shuffleOn) {
            PlayerState.shuffleOn = false;
            AudioPlayerActivity.pagerAdapter = new PlayerPagerAdapter(this.activity, PlayerState.playQueue);
            // Precondition: AudioPlayerActivity.viewPager must already be set here, since this
            // call has no null guard and sits outside the try below.
            AudioPlayerActivity.viewPager.setAdapter(AudioPlayerActivity.pagerAdapter);
            try {
                // Rows whose isEnabled() is true are skipped, leaving position and currentSongPath
                // unchanged. The row index refers to the adapter's songs, whose order need not
                // match playQueue, hence the search by path.
                if (!AudioPlayerListActivity.songListAdapter.songs.get(position).isEnabled()) {
                    String path = AudioPlayerListActivity.songListAdapter.songs.get(position).getPath();
                    for (int index = 0; index < PlayerState.playQueue.size(); index++) {
                        if (path.equals(PlayerState.playQueue.get(index).getPath())) {
                            PlayerState.position = index;
                            SongListAdapter.currentSongPath = path;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same lookup as the shuffle branch, without swapping the pager adapter.
            try {
                if (!AudioPlayerListActivity.songListAdapter.songs.get(position).isEnabled()) {
                    String path = AudioPlayerListActivity.songListAdapter.songs.get(position).getPath();
                    for (int index = 0; index < PlayerState.playQueue.size(); index++) {
                        if (path.equals(PlayerState.playQueue.get(index).getPath())) {
                            SongListAdapter.currentSongPath = path;
                            PlayerState.position = index;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is the list row index, not the playQueue index found above.
        this.activity.selectedPosition = position;
        PlayerState.playRequested = false;
        try {
            // The pager is moved only when both the player screen instance and its pager exist.
            if (!(AudioPlayerActivity.viewPager == null || AudioPlayerActivity.instance == null)) {
                AudioPlayerActivity.viewPager.setCurrentItem(PlayerState.position);
            }
            if (PlayerState.uiHandler != null) {
                // An empty message from the handler itself; what it triggers is decided by that
                // handler's own code.
                PlayerState.uiHandler.sendMessage(PlayerState.uiHandler.obtainMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Redrawing last, after currentSongPath changed, moves the equalizer animation to the
        // newly chosen row.
        AudioPlayerListActivity.refreshList();
    }
}
