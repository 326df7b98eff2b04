/*
 * Filters the list screen's tracks on a background thread and puts the result into the static
 * songListAdapter. The constructor stores the query, treating null as empty, and executes itself
 * immediately, so creating an instance starts the search. doInBackground hands off to filterSongs,
 * which fills activity.displayTracks. onPostExecute then runs updateList on the UI thread, copying
 * displayTracks into the adapter and setting listLoaded.
 */
package com.dorsalia.audioplayer;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.dorsalia.audioplayer.data.TrackInfo;

class SongSearchTask extends AsyncTask {
    final AudioPlayerListActivity activity;
    private String searchText = "";

    public SongSearchTask(AudioPlayerListActivity listReg, String filter) {
        activity = listReg;
        searchText = filter == null ? "" : filter;
        // AsyncTask requires execute to be called on the UI thread, and each instance can run only
        // once, so a new search needs a new task.
        execute(new String[]{});
    }

    @NonNull
    protected String filterSongs(String... args) {
        try {
            if (searchText.length() > 0) {
                String texts = searchText;
                activity.filteredTracks.clear();
                for (int index = 0; index < activity.allTracks.size(); index++) {
                    TrackInfo foundItem = activity.allTracks.get(index);
                    // Only tracks whose isEnabled() returns false are tested against the query.
                    if (!foundItem.isEnabled()) {
                        try {
                            // prefix match on title, album or artist
                            if ((foundItem.getTitle().regionMatches(true, 0, texts, 0, texts.length())) || (foundItem.getAlbum().regionMatches(true, 0, texts, 0, texts.length())) ||
                                    (foundItem.getArtist().regionMatches(true, 0, texts, 0, texts.length()))) {
                                activity.filteredTracks.add(foundItem);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // displayTracks becomes the same list object as filteredTracks, so a later empty
                // query clears and refills filteredTracks as well.
                activity.displayTracks = activity.filteredTracks;
            } else {
                try {
                    // An empty query shows every track by copying allTracks.
                    activity.displayTracks.clear();
                    activity.displayTracks.addAll(activity.allTracks);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            System.gc();
        }
        catch (Exception e) {
        }
        // The result is always the empty string, and updateList does not use it.
        return "";
    }


    /**
     * Runs on the UI thread via onPostExecute; if anything throws, listLoaded is left false.
     */
    protected void updateList(String result) {
        try {
            AudioPlayerListActivity.songListAdapter.songs.clear();
            AudioPlayerListActivity.songListAdapter.songs.addAll(activity.displayTracks);
            AudioPlayerListActivity.songListAdapter.notifyDataSetChanged();
            activity.listLoaded = true;

        } catch (Exception e) {
        }
    }

    protected void reportProgress(String... param) {
    }


    @Override
    @NonNull
    protected Object doInBackground(Object params[]) {
        return filterSongs((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        updateList((String) result);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Object values[]) {
        reportProgress((String[]) values);
    }
}
