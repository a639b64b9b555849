/*
 * A two-argument suspend block that reads the advertising id for the app's context through
 * AdvertisingIdClient and returns it as a String. invoke builds a fresh copy through create and
 * runs it at once with Unit. The body has no suspension point, so it always finishes in one pass.
 */
package app.meltara.internal;

import com.valtenix.meltara.EntryApp;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.valtenix.meltara.EntryApp$getAdId$2", f = "EntryApp.kt", l = {}, m = "invokeSuspend")
public final class GetAdIdSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final EntryApp app;

    public GetAdIdSuspendLambda(EntryApp $receiver, Continuation completion) {
        super(2, completion);
        this.app = $receiver;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GetAdIdSuspendLambda) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope value is dropped here, and only the app and the completion carry over into the
        // copy.
        return (Continuation<Unit>) (Continuation) new GetAdIdSuspendLambda(this.app, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        try {
            String strId = AdvertisingIdClient.getAdvertisingIdInfo(this.app.getApplicationContext()).getId();
            // A null id throws at this point and lands in the catch, so the caller gets the
            // timestamp string and never null.
            Intrinsics.checkNotNull(strId);
            return strId;
        } catch (Exception e) {
            // Without an advertising id the current time serves as the id.
            return String.valueOf(System.currentTimeMillis());
        }
    }
}
