/*
 * Holds the suspended state of EntryApp.getAdId, which is its result, its label and the receiving
 * app. On resume it hands itself back to getAdId so that the call carries on.
 */
package app.meltara.internal;

import com.valtenix.meltara.EntryApp;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.valtenix.meltara.EntryApp", f = "EntryApp.kt", l = {28}, m = "getAdId")
public final class GetAdIdContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final EntryApp app;

    public GetAdIdContinuation(EntryApp $receiver, Continuation $completion) {
        super($completion);
        this.app = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, and the lower bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return EntryApp.getAdId(this.app, this);
    }
}
