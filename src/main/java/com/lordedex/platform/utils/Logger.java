/*
 * Sends every message to logcat at debug level under one shared tag.
 */
package com.lordedex.platform.utils;

import android.util.Log;

public final class Logger {

    private static final String TAG = "platform";

    public static void log(String message) {
        Log.d(TAG, message);
    }

}
