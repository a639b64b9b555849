package app.meltara.internal;

import com.valtenix.meltara.EntryApp;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import h6.e_2;
import h6.h_2;

import l6.p_2;

import u6.x_2;

@e_2(c = "com.valtenix.meltara.EntryApp$getAdId$2", f = "EntryApp.kt", l = {}, m = "invokeSuspend")
public final class GetAdIdSuspendLambda extends h_2 implements p_2 {

    public final EntryApp app;

    public GetAdIdSuspendLambda(EntryApp $receiver, f6.d_2 completion) {
        super(completion);
        this.app = $receiver;
    }

    @Override
    public final Object j(Object p1, Object p2) {
        // Builds a fresh copy bound to the given completion and runs it at once with the unit
        // value.
        return ((GetAdIdSuspendLambda) (Object) create((x_2) p1, (f6.d_2) p2)).invokeSuspend(c6.i_2.a);
    }

    @Override
    public final f6.d_2<c6.i_2> create(Object value, f6.d_2<?> completion) {
        return (f6.d_2<c6.i_2>) (f6.d_2) new GetAdIdSuspendLambda(this.app, (f6.d_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        g6.a_2 coroutineSuspended = g6.a_2.COROUTINE_SUSPENDED;
        n2.a_2.X($result);
        try {
            // Any failure here, including an unavailable advertising-id service, drops to the
            // catch, so a String is always returned and never an exception.
            String strId = AdvertisingIdClient.getAdvertisingIdInfo(this.app.getApplicationContext()).getId();
            y3.e_2.h(strId);
            return strId;
        } catch (Exception e) {
            // Without an advertising id the current time serves as the id.
            return String.valueOf(System.currentTimeMillis());
        }
    }
}
