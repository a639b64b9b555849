/*
 * Holds the steps of a host run in the order they are needed. backend installs the keystore
 * provider, starts the server and sets its address; launch waits for the install referrer and then
 * sets up MainActivity. runUntil drives the main looper, and stop undoes the state that lives in
 * statics of EntryApp, MainActivityHolder and FirebaseApp. Because that state outlives a run in
 * one JVM, every run has to end with stop.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valtenix.meltara.EntryApp;
import com.valtenix.meltara.MainActivity;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import state.MainActivityHolder;

/**
 * The host's part, shared by the start and the tests: stand-ins, stub backend, launch, looper.
 */
public final class TestHost {
    private TestHost() {
    }

    public static StubBackend backend(String config) throws IOException {
        // Installing again is a no-op, so every run can call backend.
        AndroidKeyStoreStandIn.install();
        StubBackend backend = new StubBackend(config);
        // Set before any launch, so the address is in place when the app starts.
        System.setProperty("meltara.backend", backend.baseUrl);
        return backend;
    }

    // Launches MainActivity once EntryApp has its install referrer, as on a device where the
    // config takes longer to arrive than the advertising id
    public static MainActivity launch(Intent intent) {
        // setup takes the activity through create, start and resume, so the instance returned is
        // already showing.
        return controller(intent).get();
    }

    // The same launch, answering the activity's controller (for configuration changes)
    public static ActivityController<MainActivity> controller(Intent intent) {
        // Waits at most 5 seconds. The answer is not checked, so the activity launches even if the
        // referrer never arrives.
        runUntil(() -> EntryApp.installRef != null, 5_000);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    // Runs the main looper until done or the time is up, its clock keeping pace with the real
    // one (so that delayed tasks run as on a device); answers done
    public static boolean runUntil(BooleanSupplier done, long millis) {
        // The deadline is on the wall clock, so millis bounds real time, not looper time.
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                // Each round sleeps 20 ms and then advances the looper by the same 20 ms, keeping
                // its clock in step with real time. For example, 20,000 ms gives at most about
                // 1,000 rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with an unchecked exception instead of being
                // swallowed.
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checks once more, so a condition met in the last round is still reported as true.
        return done.getAsBoolean();
    }

    // Ends a run: a new run is a new process on a device
    public static void stop(StubBackend backend) {
        // Closes the server and then clears the app's statics and the Firebase instances, so the
        // next launch in this JVM starts as in a fresh process.
        backend.stop();
        EntryApp.devConfig = null;
        MainActivityHolder.instance = null;
        FirebaseApp.clearInstancesForTest();
    }
}
