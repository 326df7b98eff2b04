/*
 * Restarts the list screen's search by marking the list unloaded and creating a SongSearchTask,
 * whose constructor runs it with the current searchQuery.
 */
package com.dorsalia.audioplayer;

class ListRefreshRunnable implements Runnable {
    final SearchTextListener owner;

    ListRefreshRunnable(SearchTextListener searchTextListener) {

        owner = searchTextListener;
    }

    @Override
    public void run() {
        owner.activity.listLoaded = false;
        new SongSearchTask(
                owner.activity, owner.activity.searchQuery);
    }
}
