/*
 * Toggles shuffle on the player screen by switching which shared list backs the pager. Turning it
 * on shuffles PlayerState.trackList in place and builds a new PlayerPagerAdapter over it. Turning
 * it off rebuilds the adapter over PlayerState.playQueue. In both directions the current track is
 * found by path in the new list, so PlayerState.position keeps pointing at the same song, and the
 * pager jumps there.
 */
package com.dorsalia.audioplayer;

import android.view.View;

import com.dorsalia.audioplayer.widget.PlayerPagerAdapter;
import com.dorsalia.audioplayer.data.PlayerState;
import com.mp3.converter.audioeditor.R;

import java.util.Collections;

class ShuffleClickListener implements
        android.view.View.OnClickListener {
    final AudioPlayerActivity activity;

    ShuffleClickListener(AudioPlayerActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    @Override
    public void onClick(View view) {
        // Every toggle, in either direction, clears repeatEnabled.
        PlayerState.repeatEnabled = false;
        String s;
        int size;
        if (PlayerState.shuffleOn) {
            PlayerState.shuffleOn = false;
            AudioPlayerActivity.shuffleButton
                    .setBackgroundResource(R.drawable.player_shuffle_off);

            AudioPlayerActivity.pagerAdapter = new PlayerPagerAdapter(
                    AudioPlayerActivity.context,
                    PlayerState.playQueue);
            AudioPlayerActivity.viewPager.setAdapter(AudioPlayerActivity.pagerAdapter);
            try {
                // keep the current song selected in the unshuffled list
                s = PlayerState.trackList
                        .get(PlayerState.position).getPath();
                // Linear search by path where the first match wins: if the song was trackList[4]
                // and its path is at playQueue[1], position becomes 1. With no match, position
                // keeps the old index.
                for (int j = 0; j < PlayerState.playQueue.size(); j++) {
                    if (s.equals(PlayerState.playQueue.get(j).getPath())) {
                        PlayerState.position = j;
                        break;
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }

        } else {
            PlayerState.shuffleOn = true;

            // The shuffle happens before the lookup, but position is still a playQueue index here,
            // so the path is read from playQueue and then searched for in the reordered trackList.
            Collections.shuffle(PlayerState.trackList);
            AudioPlayerActivity.shuffleButton
                    .setBackgroundResource(R.drawable.player_shuffle_on);
            AudioPlayerActivity.pagerAdapter = new PlayerPagerAdapter(
                    AudioPlayerActivity.context,
                    PlayerState.trackList);
            AudioPlayerActivity.viewPager.setAdapter(AudioPlayerActivity.pagerAdapter);
            try {
                // keep the current song selected in the shuffled list
                s = PlayerState.playQueue
                        .get(PlayerState.position).getPath();
                for (size = 0; size < PlayerState.trackList.size(); size++) {
                    if (s.equals(PlayerState.trackList.get(size).getPath())) {
                        PlayerState.position = size;
                        break;
                    }
                }

            } catch (Exception exception1) {
                exception1.printStackTrace();
            }

        }
        // Runs after setAdapter so the new adapter shows the resolved index; if the lookup threw,
        // the previous index is used.
        AudioPlayerActivity.viewPager.setCurrentItem(PlayerState.position);
    }

}
