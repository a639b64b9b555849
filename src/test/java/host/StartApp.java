/*
 * Drives one run of the app under Robolectric. The stub backend has to exist before the launch,
 * and the finally block has to tear it down. Everything in between only reads the app's state and
 * prints it. No assertion is made, so the run passes unless something throws, and the printed
 * lines are the result.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valtenix.meltara.EntryApp;
import com.valtenix.meltara.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is the host. Installs the host's keystore stand-in, starts the stub
 * backend with the config named by -Dmeltara.config (default stubs/config-offer.json), points the
 * app at it, launches MainActivity under EntryApp, runs the main looper until the config has been
 * applied and prints what the app did. Run: mvn -q test -Dtest=StartApp [-Dmeltara.config=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        String file = System.getProperty("meltara.config", "stubs/config-offer.json");
        // The file is read whole as UTF-8. TestHost.backend also installs the keystore provider
        // and publishes the server address as meltara.backend, which is why this must come before
        // launch.
        StubBackend backend = TestHost.backend(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        try {
            MainActivity activity = TestHost.launch(null);
            // Waits up to 20 seconds of real time. A finishing activity also counts as done, so a
            // run that never applies the config still ends. The answer of runUntil is ignored, so
            // a timeout shows only in the printed lines.
            TestHost.runUntil(() -> activity.configApplied || activity.isFinishing(), 20_000);
            System.out.println("Meltara: config " + file + (EntryApp.devConfig == null ? " was not applied" : " applied"));
            // Drains the shadow's record of started intents until it answers null. Each intent is
            // named by its component class, or by its action when it has no component.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("Meltara: started " + (started.getComponent() != null
                        ? started.getComponent().getClassName() : started.getAction()));
            }
            System.out.println("Meltara: MainActivity " + (activity.isFinishing() ? "finished" : "shown"));
            // A null URL means the policy WebView loaded nothing, and the wait for the install
            // exchange is skipped.
            String url = shadowOf(activity.policyView).getLastLoadedUrl();
            if (url != null) {
                System.out.println("Meltara: WebView loaded " + url);
                // Waits for the app to store a string in its prefs, which is then printed next to
                // the bodies the backend received on /install.
                TestHost.runUntil(() -> activity.getPrefs().getStoredString() != null, 20_000);
                System.out.println("Meltara: backend received install reports " + backend.installReports
                        + ", app stored unix time " + activity.getPrefs().getStoredString());
            }
        } finally {
            // Runs even when the launch throws, so the server closes and the shared statics are
            // cleared before another run in the same JVM.
            TestHost.stop(backend);
        }
    }
}
