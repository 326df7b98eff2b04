package com.dorsalia.audioplayer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the list screen's search field: each change of the text becomes the search query and
 * starts a new search through ListRefreshRunnable on the main thread.
 */
class SearchTextListener implements TextWatcher {
    final AudioPlayerListActivity activity;

    SearchTextListener(AudioPlayerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Set before posting, so the runnable searches for the latest text.
        activity.searchQuery = s.toString();
        // Each change posts its own refresh, one per keystroke.
        activity.handler.post(new ListRefreshRunnable(this));
    }
}
