/*
 * Toggles shuffle mode in the shared PlayerState, switching the player pager between the ordered
 * playQueue and the trackList, which is shuffled in place each time shuffle is switched on. Repeat
 * is turned off on every tap. After the list swap, the current song is found by file path in the
 * newly shown list, and PlayerState.position and the pager move there so the same song stays
 * selected.
 */
package com.dorsalia.audioplayer;

import android.view.View;

import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.widget.PlayerPagerAdapter;
import com.mp3.converter.audioeditor.R;

import java.util.Collections;

class ShuffleToggleListener implements View.OnClickListener {
    final AudioPlayerListActivity activity;

    ShuffleToggleListener(AudioPlayerListActivity audioPlayerListActivity) {
        this.activity = audioPlayerListActivity;
    }

    public void onClick(View view) {
        PlayerState.repeatEnabled = false;
        // After switching lists, look up the current song again so it stays selected
        if (PlayerState.shuffleOn) {
            PlayerState.shuffleOn = false;
            // A new adapter is built on each toggle; viewPager may be null when the player screen
            // is not open, so every use of it is guarded.
            AudioPlayerActivity.pagerAdapter = new PlayerPagerAdapter(this.activity, PlayerState.playQueue);
            if (AudioPlayerActivity.viewPager != null) AudioPlayerActivity.viewPager.setAdapter(AudioPlayerActivity.pagerAdapter);
            AudioPlayerListActivity.shuffleButton.setBackgroundResource(R.drawable.player_shuffle_off);
            try {
                // Here position still indexes the shuffled trackList; the loop translates it into
                // the matching playQueue index. If no path matches, position keeps its old value.
                String path = PlayerState.trackList.get(PlayerState.position).getPath();
                for (int i = 0; i < PlayerState.playQueue.size(); i++) {
                    if (path.equals(PlayerState.playQueue.get(i).getPath())) {
                        PlayerState.position = i;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AudioPlayerActivity.viewPager != null) AudioPlayerActivity.viewPager.setCurrentItem(PlayerState.position);
        } else {
            PlayerState.shuffleOn = true;
            // Shuffling in place reorders the shared trackList itself, so each switch-on gives a
            // new order.
            Collections.shuffle(PlayerState.trackList);
            AudioPlayerListActivity.shuffleButton.setBackgroundResource(R.drawable.player_shuffle_on);
            AudioPlayerActivity.pagerAdapter = new PlayerPagerAdapter(this.activity, PlayerState.trackList);
            if (AudioPlayerActivity.viewPager != null) AudioPlayerActivity.viewPager.setAdapter(AudioPlayerActivity.pagerAdapter);
            try {
                // Before this tap position indexed playQueue; for example, a song at queue index 3
                // that lands at index 7 after shuffling makes position 7.
                String path = PlayerState.playQueue.get(PlayerState.position).getPath();
                for (int i = 0; i < PlayerState.trackList.size(); i++) {
                    if (path.equals(PlayerState.trackList.get(i).getPath())) {
                        PlayerState.position = i;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after both branches, so in the shuffle-off branch the pager is set to the same item
        // twice.
        if (AudioPlayerActivity.viewPager != null) AudioPlayerActivity.viewPager.setCurrentItem(PlayerState.position);
    }
}
