/*
 * Registers one receiver for the close-system-dialogs broadcast between start and stop, and maps
 * its reason extra to the listener's two methods.
 */
package com.webank.faceaction.ui.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells of the Home key (and its long press, the recent apps) through the system-dialogs broadcast. */
public class HomeKeyWatcher {
    private final Context context;
    private KeyListener listener;
    /**
     * Guards both calls: a second registerReceiver would add a duplicate, and unregistering a
     * receiver that is not registered throws.
     */
    private boolean registered;

    public interface KeyListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // A broadcast without a reason, or with any other reason, is ignored, as is every
            // broadcast while no listener is set.
            if (listener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setListener(KeyListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!registered) {
            // The receiver stays on this context until stop, which must run before the context
            // goes away.
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
