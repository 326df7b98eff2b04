/*
 * Registers a SystemDialogReceiver for ACTION_CLOSE_SYSTEM_DIALOGS on the stored context and
 * forwards its events to the listener given to setListener.
 */
package com.mp3.converter.audioeditor.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyRegistrar {
    HomeKeyListener homeKeyListener;
    private SystemDialogReceiver receiver;
    private IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private Context context;

    public HomeKeyRegistrar(Context context) {
        this.context = context;
    }

    public void register() {
        // Does nothing until setListener has created the receiver, so call setListener first;
        // unregister needs a prior register, as Context.unregisterReceiver throws for a receiver
        // that is not registered.
        if (receiver != null)
            context.registerReceiver(receiver, filter);
    }

    public void setListener(HomeKeyListener homeKeyListener) {
        this.homeKeyListener = homeKeyListener;
        this.receiver = new SystemDialogReceiver(this);
    }

    public void unregister() {
        if (receiver != null)
            context.unregisterReceiver(receiver);
    }
}
