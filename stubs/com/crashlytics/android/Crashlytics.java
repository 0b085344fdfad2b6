/*
 * Stand-in for the Crashlytics crash reporting service, which is not served: only the members that
 * the code calls. No reporter is started here, so getInstance() answers null and nothing is sent.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static Crashlytics getInstance() {
        return null;
    }

    /**
     * Real Crashlytics records this as a non-fatal report; here it only goes to logcat.
     */
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "exception", throwable);
    }

}
