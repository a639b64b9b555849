/*
 * A single callback. The implementer returns whether it accepted the committed content, along with
 * the flags and options it was given.
 */
package app.input;

import android.os.Bundle;

/** Receives content committed by an input method. */
public interface ContentCommitListener {
    boolean commitContent(InputContent inputContent, int flags, Bundle opts);
}
