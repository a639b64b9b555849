/*
 * Wraps Log.d with a tag fixed at construction. Every message is written at debug priority under
 * that tag.
 */
package logging;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public final class AppLogger {
    public final String tag;

    public AppLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
