package app.meltara.internal;

import com.valtenix.meltara.EntryApp;
import com.valtenix.meltara.MainActivity;
import com.valtenix.meltara.entity.DevConfig;

import java.util.Iterator;

import h6.e_2;
import h6.h_2;

import l6.p_2;

import m6.k_2;

import u6.a0_2;
import u6.c0_2;
import u6.d0_2;
import u6.x_2;

@e_2(c = "com.valtenix.meltara.MainActivity$tryToPushEvents$1", f = "MainActivity.kt", l = {340, 350}, m = "invokeSuspend")
public final class PushEventsSuspendLambda extends h_2 implements p_2 {

    public MainActivity savedActivity;
    public String eventPayload;
    public Iterator endpointIt;
    public int label;
    public Object result;
    public final k_2 $running;

    public final MainActivity activity;
    public final String $eventName;

    public PushEventsSuspendLambda(k_2 $running, MainActivity $receiver, String $eventName, f6.d_2 completion) {
        super(completion);
        this.$running = $running;
        this.activity = $receiver;
        this.$eventName = $eventName;
    }

    @Override
    public final Object j(Object p1, Object p2) {
        return ((PushEventsSuspendLambda) (Object) create((x_2) p1, (f6.d_2) p2)).invokeSuspend(c6.i_2.a);
    }

    @Override
    public final f6.d_2<c6.i_2> create(Object value, f6.d_2<?> completion) {
        PushEventsSuspendLambda lambda = new PushEventsSuspendLambda(this.$running, this.activity, this.$eventName, (f6.d_2) completion);
        // result first carries the scope passed to create. After a suspension the same field holds
        // $running.
        lambda.result = value;
        return (f6.d_2<c6.i_2>) (f6.d_2) lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g6.a_2 coroutineSuspended = g6.a_2.COROUTINE_SUSPENDED;
        int label = this.label;
        Iterator endpoints = null;
        String strV = null;
        MainActivity currentActivity = null;
        k_2 varRunning = null;
        k_2 varRunning2 = null;
        MainActivity currentActivity2 = null;
        String strV2 = null;
        Iterator endpoints2 = null;
        g6.a_2 savedSuspended = null;
        // 0: wait for the endpoint list, 1: post to the next endpoint, 2: handle the post result
        int state;
        // Label 1 resumes with the postEvent outcome in result and goes to state 2. Label 2
        // resumes after the failure pause and goes to state 1 to try the next endpoint.
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    // Any other label means this continuation was resumed in an unexpected state.
                    throw new IllegalStateException(a0_2.f(-863288423707L));
                }
                endpoints = this.endpointIt;
                strV = this.eventPayload;
                currentActivity = this.savedActivity;
                varRunning = (k_2) this.result;
                n2.a_2.X(result);
                state = 1;
            } else {
                endpoints2 = this.endpointIt;
                strV2 = this.eventPayload;
                currentActivity2 = this.savedActivity;
                varRunning2 = (k_2) this.result;
                n2.a_2.X(result);
                savedSuspended = coroutineSuspended;
                state = 2;
            }
        } else {
            n2.a_2.X(result);
            x_2 scope = (x_2) this.result;
            varRunning = this.$running;
            currentActivity = this.activity;
            strV = this.$eventName;
            state = 0;
        }
        while (true) {
            switch (state) {
                case 0:
                    // Once $running.a is true the loop ends and Unit is returned. Until then, a
                    // null devConfig or endpoint list sends it back to state 0 to check again.
                    if (!varRunning.a) {
                        EntryApp.Companion companion = EntryApp.Companion;
                        DevConfig devConfig = EntryApp.devConfig;
                        if (devConfig == null) {
                            state = 0;
                            continue;
                        }
                        Iterable eventApiEndpoint = devConfig.getEventApiEndpoint();
                        if (eventApiEndpoint == null) {
                            state = 0;
                            continue;
                        }
                        endpoints = eventApiEndpoint.iterator();
                        state = 1;
                        continue;
                    }
                    break;
                case 1:
                    if (endpoints.hasNext()) {
                        String endpoint = (String) endpoints.next();
                        y3.e_2.j(strV, a0_2.f(-794568946971L));
                        // Locals are copied into fields before the call, because a suspension
                        // loses them and label 1 restores them from here.
                        this.result = varRunning;
                        this.savedActivity = currentActivity;
                        this.eventPayload = strV;
                        this.endpointIt = endpoints;
                        this.label = 1;
                        Object objPostEvent = MainActivity.postEvent(currentActivity, endpoint, strV, this);
                        if (objPostEvent == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                        result = objPostEvent;
                        varRunning2 = varRunning;
                        currentActivity2 = currentActivity;
                        strV2 = strV;
                        endpoints2 = endpoints;
                        savedSuspended = coroutineSuspended;
                        state = 2;
                        continue;
                    }
                    // When the endpoints run out it goes back to state 0. That re-reads the config
                    // and starts again from the first endpoint.
                    state = 0;
                    continue;
                default: {
                    boolean success = (Boolean) result;
                    // The first success sets the shared $running flag, which also stops other
                    // users of it, and records the outcome in prefs before returning.
                    if (success) {
                        varRunning2.a = success;
                        int initialState = MainActivity.INITIAL_STATE;
                        currentActivity2.getPrefs().storeString(a0_2.f(-850403521819L));
                        currentActivity2.getPrefs().storeFlag(true);
                        break;
                    }
                    // On failure, the state is saved under label 2 before suspending, so the
                    // resume continues with the next endpoint.
                    this.result = varRunning2;
                    this.savedActivity = currentActivity2;
                    this.eventPayload = strV2;
                    this.endpointIt = endpoints2;
                    this.label = 2;
                    u6.g_2 cancellable = new u6.g_2<>(r.c.j(this));
                    cancellable.p();
                    f6.f_2.b_2 bVarB = cancellable.l.b(f6.e_2.a_2.a);
                    d0_2 scheduler;
                    // The pause is dispatched by the context's d0_2 element, or by c0_2.a when the
                    // context has none.
                    if (bVarB instanceof d0_2) {
                        scheduler = (d0_2) bVarB;
                    } else {
                        scheduler = null;
                    }
                    if (scheduler == null) {
                        scheduler = c0_2.a;
                    }
                    scheduler.X(cancellable);
                    Object obj2 = cancellable.o();
                    // Any result other than a suspension is replaced by Unit, so only a real
                    // suspension returns early.
                    if (obj2 != g6.a_2.COROUTINE_SUSPENDED) {
                        obj2 = c6.i_2.a;
                    }
                    if (obj2 == savedSuspended) {
                        return savedSuspended;
                    }
                    coroutineSuspended = savedSuspended;
                    endpoints = endpoints2;
                    strV = strV2;
                    currentActivity = currentActivity2;
                    varRunning = varRunning2;
                    state = 1;
                    continue;
                }
            }
            return c6.i_2.a;
        }
    }
}
