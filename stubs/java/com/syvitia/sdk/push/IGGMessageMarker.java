// Stand-in for the game SDK's push message read marker (stubs/: the real SDK is not available here).
package com.syvitia.sdk.push;

import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

/** Marks a push message as opened when an intent carries its ticket. */
public class IGGMessageMarker {
    public static final String EXTRA_TICKET = "ticket";
    private static final Set<String> OPENED = new LinkedHashSet<>();

    public static synchronized void onMessageUpdateState(Intent intent) {
        String ticket = intent == null ? null : intent.getStringExtra(EXTRA_TICKET);
        if (ticket != null) {
            OPENED.add(ticket);
            intent.removeExtra(EXTRA_TICKET);
        }
    }

    public static synchronized boolean isOpened(String ticket) {
        return OPENED.contains(ticket);
    }
}
