/*
 * A coroutine body that posts one event payload to the endpoints in EntryApp.devConfig until a
 * post succeeds or $running is already true. It waits until the config and its endpoint list
 * exist. It then posts to each endpoint in turn through MainActivity.postEvent, with a one-second
 * pause after each failure. It loops back to the list when the endpoints run out. On success it
 * sets $running, saves a text value to prefs and marks events as sent. Across suspensions its
 * locals live in savedActivity, eventPayload, endpointIt and result, and label records the resume
 * point.
 */
package app.meltara.internal;

import com.valtenix.meltara.EntryApp;
import com.valtenix.meltara.MainActivity;
import com.valtenix.meltara.entity.DevConfig;

import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import lang.Checks;

import u6.a0_2;

@DebugMetadata(c = "com.valtenix.meltara.MainActivity$tryToPushEvents$1", f = "MainActivity.kt", l = {340, 350}, m = "invokeSuspend")
public final class PushEventsSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    // Each of these fields is written just before a suspending call and read back in the matching
    // resume branch. result holds the $running ref, not a value.
    public MainActivity savedActivity;
    public String eventPayload;
    public Iterator endpointIt;
    public int label;
    public Object result;
    // create passes this same Ref on to each new copy, so the caller and the block see one flag,
    // and once it is true the loop stops.
    public final Ref.BooleanRef $running;

    public final MainActivity activity;
    public final String $eventName;

    public PushEventsSuspendLambda(Ref.BooleanRef $running, MainActivity $receiver, String $eventName, Continuation completion) {
        super(2, completion);
        this.$running = $running;
        this.activity = $receiver;
        this.$eventName = $eventName;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PushEventsSuspendLambda) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope value goes into result, but a label 0 run reads the constructor fields and not
        // result.
        PushEventsSuspendLambda lambda = new PushEventsSuspendLambda(this.$running, this.activity, this.$eventName, completion);
        lambda.result = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // There are two sets of locals because label 1 resumes into state 2 with the second set,
        // and state 2 copies it back before the next post.
        Iterator endpoints = null;
        String strV = null;
        MainActivity currentActivity = null;
        Ref.BooleanRef varRunning = null;
        Ref.BooleanRef varRunning2 = null;
        MainActivity currentActivity2 = null;
        String strV2 = null;
        Iterator endpoints2 = null;
        CoroutineSingletons savedSuspended = null;
        // 0: wait for the endpoint list, 1: post to the next endpoint, 2: handle the post result
        int state;
        // Set when state 0 is to read the endpoint list again: after a missing config or list, or
        // when the endpoints ran out. State 0 then pauses under label 3 before it reads.
        boolean pause = false;
        if (label == 3) {
            // Label 3 resumes after that pause and reads the endpoint list again.
            strV = this.eventPayload;
            currentActivity = this.savedActivity;
            varRunning = (Ref.BooleanRef) this.result;
            ResultKt.throwOnFailure(result);
            state = 0;
        } else if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    // Any label outside 0 to 3 is an invalid resume and throws.
                    throw new IllegalStateException(a0_2.f(-863288423707L));
                }
                // Label 2 resumes after the pause that follows a failed post, so it goes straight
                // on to the next endpoint of the same iterator.
                endpoints = this.endpointIt;
                strV = this.eventPayload;
                currentActivity = this.savedActivity;
                varRunning = (Ref.BooleanRef) this.result;
                ResultKt.throwOnFailure(result);
                state = 1;
            } else {
                // Label 1 resumes from postEvent, and result then holds its Boolean answer for
                // state 2.
                endpoints2 = this.endpointIt;
                strV2 = this.eventPayload;
                currentActivity2 = this.savedActivity;
                varRunning2 = (Ref.BooleanRef) this.result;
                ResultKt.throwOnFailure(result);
                savedSuspended = coroutineSuspended;
                state = 2;
            }
        } else {
            // A first run starts from the constructor arguments, not the saved fields.
            ResultKt.throwOnFailure(result);
            varRunning = this.$running;
            currentActivity = this.activity;
            strV = this.$eventName;
            state = 0;
        }
        while (true) {
            switch (state) {
                case 0:
                    // Once $running.element is true the loop ends and Unit is returned. Until then, a
                    // null devConfig or endpoint list sends it back to state 0 to check again.
                    if (!varRunning.element) {
                        if (pause) {
                            this.result = varRunning;
                            this.savedActivity = currentActivity;
                            this.eventPayload = strV;
                            this.label = 3;
                            // If delay suspends, the block returns and later re-enters under label
                            // 3. If it completes at once, the flag is cleared and the list is read
                            // straight away.
                            if (DelayKt.delay(1000L, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                                return CoroutineSingletons.COROUTINE_SUSPENDED;
                            }
                            pause = false;
                        }
                        EntryApp.Companion companion = EntryApp.Companion;
                        // devConfig is read again on every pass of state 0, so a config set after
                        // launch is picked up on the next check.
                        DevConfig devConfig = EntryApp.devConfig;
                        if (devConfig == null) {
                            pause = true;
                            state = 0;
                            continue;
                        }
                        Iterable eventApiEndpoint = devConfig.getEventApiEndpoint();
                        if (eventApiEndpoint == null) {
                            pause = true;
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
                        // The same event name string is the payload for every endpoint.
                        String endpoint = (String) endpoints.next();
                        Checks.checkValue(strV, a0_2.f(-794568946971L));
                        this.result = varRunning;
                        this.savedActivity = currentActivity;
                        this.eventPayload = strV;
                        this.endpointIt = endpoints;
                        this.label = 1;
                        // postEvent returns either the suspended marker, after which the block
                        // resumes under label 1, or the Boolean answer, which goes to state 2 with
                        // no suspension.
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
                    // The list is used up, so state 0 pauses a second and reads it again from the
                    // start. For example, with endpoints A and B both failing, the order is post
                    // A, wait 1s, post B, wait 1s, wait 1s, reread, post A.
                    pause = true;
                    state = 0;
                    continue;
                default: {
                    // Whether the answer came back directly or on a label 1 resume, it arrives
                    // here in result.
                    boolean success = (Boolean) result;
                    if (success) {
                        // Writing true to the shared ref is seen by the caller. The break then
                        // leaves the switch, and Unit is returned below.
                        varRunning2.element = success;
                        int initialState = MainActivity.INITIAL_STATE;
                        // Prefs get a constant string through saveText, and then the events-sent
                        // flag is set.
                        currentActivity2.getPrefs().saveText(a0_2.f(-850403521819L));
                        currentActivity2.getPrefs().setEventsSent(true);
                        break;
                    }
                    this.result = varRunning2;
                    this.savedActivity = currentActivity2;
                    this.eventPayload = strV2;
                    this.endpointIt = endpoints2;
                    this.label = 2;
                    // kotlinx delay: the pause length is not in the code, one second is taken.
                    Object obj2 = DelayKt.delay(1000L, this);
                    // A delay that ends without suspending is mapped to Unit, so the test below
                    // treats it as done.
                    if (obj2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                        obj2 = Unit.INSTANCE;
                    }
                    if (obj2 == savedSuspended) {
                        return savedSuspended;
                    }
                    // The state 2 locals are copied back into the state 1 set, so the next post
                    // takes the next item from the same iterator.
                    coroutineSuspended = savedSuspended;
                    endpoints = endpoints2;
                    strV = strV2;
                    currentActivity = currentActivity2;
                    varRunning = varRunning2;
                    state = 1;
                    continue;
                }
            }
            return Unit.INSTANCE;
        }
    }
}
