/*
 * Receives system-dialog-close broadcasts and maps the intent's reason extra to HomeKeyListener
 * calls on its owning HomeKeyRegistrar.
 */
package com.mp3.converter.audioeditor.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

class SystemDialogReceiver extends BroadcastReceiver {
    final HomeKeyRegistrar owner;
    final String homeKey;
    final String recentAppsKey;
    final String reasonExtra;
    final String globalActionsKey;

    SystemDialogReceiver(HomeKeyRegistrar parent) {
        this.owner = parent;
        this.globalActionsKey = "globalactions";
        this.homeKey = "homekey";
        this.reasonExtra = "reason";
        this.recentAppsKey = "recentapps";
    }

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonExtra);
            // The listener is read from the owner on each broadcast; a broadcast with no reason,
            // or with no listener set, is dropped.
            if (reason != null && owner.homeKeyListener != null) {
                // Only "homekey" and "recentapps" trigger a callback; any other reason, including
                // the globalactions value held here, is ignored.
                if (reason.equals(homeKey)) {
                    owner.homeKeyListener.onHomeKeyPressed();
                } else if (reason.equals(recentAppsKey)) {
                    owner.homeKeyListener.onRecentAppsPressed();
                }
            }
        }
    }
}
