/*
 * Wraps the platform InputContentInfo in a nested Impl, which the outer object creates once at
 * construction. Callers reach the platform object through impl.info or unwrap, and forward
 * permission requests through Impl.
 */
package app.input;

import android.view.inputmethod.InputContentInfo;

/** Content committed by an input method, wrapping the platform InputContentInfo. */
public final class InputContent {
    public final Impl impl;

    public InputContent(InputContentInfo info) {
        impl = new Impl(info);
    }

    /** Implementation over the platform InputContentInfo. */
    public static final class Impl {
        public final InputContentInfo info;

        Impl(InputContentInfo info) {
            this.info = info;
        }

        /**
         * Forwards straight to the platform object with no null check, so a wrapper built over
         * null fails here.
         */
        public void requestPermission() {
            info.requestPermission();
        }

        public Object unwrap() {
            return info;
        }
    }
}
