/*
 * At start-up the application launches a coroutine that fetches the advertising id on the IO
 * dispatcher and publishes it in the static installRef. devConfig is a second static slot, filled
 * by other code. getAdId follows the Kotlin suspend-function continuation protocol: label 0 starts
 * the lookup and label 1 resumes with its result. The statics are read from other threads, which
 * is why both slots are volatile.
 */
package com.valtenix.meltara;

import android.app.Application;

import com.valtenix.meltara.entity.DevConfig;

import app.meltara.internal.GetAdIdContinuation;
import app.meltara.internal.GetAdIdSuspendLambda;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The application: holds the fetched config and the install referrer id (the advertising id,
 * read on start-up), which the activity and the web client read.
 */
public final class EntryApp extends Application {
    public static final Companion Companion = new Companion();
    public static final AppState state = new AppState();
    /**
     * Nothing here assigns it, so it stays null until other code sets it; readers must allow for
     * null.
     */
    public static volatile DevConfig devConfig;
    /**
     * Written by getAdId on whichever thread resumes the coroutine. It reads null until the lookup
     * finishes.
     */
    public static volatile String installRef;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in MainScope but on the IO dispatcher. The lambda is the coroutine body, and it
        // passes its continuation on so that getAdId can suspend.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> getAdId(this, continuation));
    }

    // Reads the advertising id on the IO dispatcher and keeps it in installRef
    public static Object getAdId(EntryApp app, Continuation continuation) {
        GetAdIdContinuation adIdContinuation;
        // A continuation of this type with the sign bit set in its label is a resume of this same
        // call. The bit is cleared and the saved state is reused. Any other continuation gets a
        // fresh state object that wraps the caller.
        if (continuation instanceof GetAdIdContinuation
                && (((GetAdIdContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            adIdContinuation = (GetAdIdContinuation) continuation;
            adIdContinuation.label -= Integer.MIN_VALUE;
        } else {
            adIdContinuation = new GetAdIdContinuation(app, continuation);
        }
        Object result = adIdContinuation.result;
        // Label 0 is the first entry and label 1 is the resume after withContext suspended. Any
        // other value means the machine was resumed out of order.
        switch (adIdContinuation.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                adIdContinuation.label = 1;
                // The label is set before the call. If the call suspends and returns
                // COROUTINE_SUSPENDED, the later resume then enters case 1 carrying the result.
                result = BuildersKt.withContext(Dispatchers.getIO(), new GetAdIdSuspendLambda(app, null), adIdContinuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Both paths reach this point with the lookup's result. The cast throws if the result is
        // not a String, and a null result leaves installRef null.
        installRef = (String) result;
        return result;
    }

    /**
     * The companion object of the statics; the code reads it but keeps nothing in it.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * The app's state object; the code reads it but keeps nothing in it.
     */
    public static final class AppState {
        private AppState() {
        }
    }
}
