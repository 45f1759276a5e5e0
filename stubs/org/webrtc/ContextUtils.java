package org.webrtc;

import android.content.Context;

/**
 * Stand-in for org.webrtc.ContextUtils of the native WebRTC library, which is not served: it only
 * keeps the application context that the streamer's Java side hands over at start-up.
 */
public final class ContextUtils {
    private static Context applicationContext;

    private ContextUtils() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application context cannot be null for ContextUtils.initialize.");
        }
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
