/*
 * Keeps the resume state of MainActivity.fetchDevConfig, which is the result, the label and a
 * saved activity. On resume it re-enters that method with this object, passing null for the other
 * three arguments.
 */
package app.meltara.internal;

import com.valtenix.meltara.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.valtenix.meltara.MainActivity", f = "MainActivity.kt", l = {439}, m = "retrieveOptions")
public final class RetrieveOptionsContinuation extends ContinuationImpl {

    // savedActivity starts null and is set only from outside this class, and invokeSuspend writes
    // result alone.
    public MainActivity savedActivity;
    public Object result;
    public int label;

    public final MainActivity activity;

    public RetrieveOptionsContinuation(MainActivity $receiver, Continuation $completion) {
        super($completion);
        this.activity = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set, and its low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return MainActivity.fetchDevConfig(this.activity, null, null, null, this);
    }
}
