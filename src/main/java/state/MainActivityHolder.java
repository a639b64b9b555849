/*
 * A static slot for the running activity, null until something assigns it, plus a helper that
 * wraps a throwable in Result.Failure.
 */
package state;

import com.valtenix.meltara.MainActivity;

import core.Result;

/**
 * Holds the running MainActivity, so the push service can ask it to report again.
 */
public final class MainActivityHolder {
    public static MainActivity instance;

    private MainActivityHolder() {
    }

    // Wraps a caught failure as a Result value, as runCatching does
    public static Object toFailure(Throwable exception) {
        return new Result.Failure(exception);
    }
}
