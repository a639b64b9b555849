package com.valtenix.meltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.meltara.internal.PushEventsSuspendLambda;
import app.secure.SecurePrefs;

import com.google.gson.Gson;
import com.valtenix.meltara.entity.DevConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.StubBackend;
import host.TestHost;
import strings.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private StubBackend backend;

    @After
    public void tearDown() {
        TestHost.stop(backend);
    }

    @Test
    public void installReportSkipsARefusingEndpointAndStoresTheUnixTime() throws Exception {
        backend = TestHost.backend("{\"appId\":\"app-1\",\"displayAds\":true,\"offerUrl\":\"{backend}offer\","
                + "\"ktApiEndpoints\":[\"{backend}refuses\",\"{backend}install\"]}");
        MainActivity activity = TestHost.launch(null);
        assertTrue(TestHost.runUntil(() -> activity.getPrefs().getStoredString() != null, 10_000));
        TestHost.runUntil(() -> activity.getPrefs().prefs.getBoolean(StringDecryptor.decrypt(-11510512350491L), false), 10_000);
        assertEquals(1, backend.installReports.size());
        String report = backend.installReports.get(0);
        assertTrue(report, report.contains("\"appId\":\"app-1\"") && report.contains(activity.getPrefs().getOrCreateInstallId())
                && report.contains(EntryApp.installRef));
        long unixTime = Long.parseLong(activity.getPrefs().getStoredString());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - unixTime) < 60);
        assertTrue(activity.getPrefs().prefs.getBoolean(StringDecryptor.decrypt(-11510512350491L), false));
    }

    @Test
    public void installReportPausesBeforeTryingAgainWhenEveryEndpointRefuses() throws Exception {
        backend = TestHost.backend("{\"displayAds\":true,\"offerUrl\":\"{backend}offer\",\"ktApiEndpoints\":[\"{backend}refuses\"]}");
        MainActivity activity = TestHost.launch(null);
        assertTrue(TestHost.runUntil(() -> activity.configApplied, 10_000));
        int before = backend.requests.get();
        TestHost.runUntil(() -> false, 1_500);
        int posts = backend.requests.get() - before;
        assertTrue("posts in 1.5 s: " + posts, posts <= 3);
        EntryApp.devConfig = new Gson().fromJson("{\"ktApiEndpoints\":[\"" + backend.baseUrl + "install\"]}", DevConfig.class);
        assertTrue(TestHost.runUntil(() -> activity.getPrefs().prefs.getBoolean(StringDecryptor.decrypt(-11510512350491L), false), 10_000));
    }

    @Test
    public void storedPushBodiesAreReportedOnceThenReset() throws Exception {
        backend = TestHost.backend("{\"displayAds\":false,\"eventApiEndpoint\":[\"{backend}events\"]}");
        SecurePrefs prefs = storePushBodies();
        TestHost.launch(null);
        assertTrue(TestHost.runUntil(() -> prefs.prefs.getBoolean(StringDecryptor.decrypt(-11562051958043L), false), 10_000));
        assertEquals(1, backend.events.size());
        String event = backend.events.get(0);
        assertTrue(event, event.startsWith("{\"unixTime\":1700000000,") && event.contains("\"pushId\":7") && event.contains("\"ct\":"));
        assertEquals(StringDecryptor.decrypt(-850403521819L), prefs.getStoredWithDefault());
    }

    @Test
    public void pushEventsWaitWithoutSpinningWhileThereIsNoEndpoint() throws Exception {
        backend = TestHost.backend("{\"displayAds\":false,\"eventApiEndpoint\":[]}");
        SecurePrefs prefs = storePushBodies();
        MainActivity activity = TestHost.launch(null);
        assertTrue(TestHost.runUntil(activity::isFinishing, 10_000));
        for (int sample = 0; sample < 5; sample++) {
            Thread.sleep(50);
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    assertFalse(frame.toString(), frame.getClassName().equals(PushEventsSuspendLambda.class.getName()));
                }
            }
        }
        EntryApp.devConfig = new Gson().fromJson("{\"eventApiEndpoint\":[\"" + backend.baseUrl + "events\"]}", DevConfig.class);
        assertTrue(TestHost.runUntil(() -> prefs.prefs.getBoolean(StringDecryptor.decrypt(-11562051958043L), false), 10_000));
        assertEquals(1, backend.events.size());
    }

    // Stores a push body and the unix time, so that the next start reports push events
    private static SecurePrefs storePushBodies() {
        SecurePrefs prefs = new SecurePrefs(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().putString(StringDecryptor.decrypt(-11437497906459L), "1700000000").apply();
        prefs.saveText("[{\"status\":\"received\",\"pushId\":7,\"time\":1}]");
        return prefs;
    }
}
