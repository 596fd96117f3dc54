/*
 * Process-wide debug logger that joins its arguments with spaces and writes them to Logcat under
 * one tag, only while logging is enabled.
 */
package com.lantano.adsmobusi2;

import android.support.annotation.Nullable;
import android.util.Log;

public enum AdsLogger {

    INSTANCE;

    public static final String TAG = "LantanoAds";

    private boolean logging = false;

    public void setLogging(boolean logging) {
        if (logging) {
            Log.d(TAG, "LantanoAds version 2.1.1/20110");
        }
        this.logging = logging;
    }

    public void d(Object... o) {
        if (logging) {
            String log = makeString(o);
            Log.d(TAG, log);
        }
    }

    @Nullable
    private String makeString(Object[] objects) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each value is followed by a space, so d("Load:", true) logs "Load: true " with a
        // trailing space; a null argument appends "null".
        for (Object o : objects) {
            stringBuilder.append(o).append(" ");
        }
        return stringBuilder.toString();
    }
}
