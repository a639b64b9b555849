package com.valtenix.meltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.StubBackend;
import host.TestHost;
import strings.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private StubBackend backend;

    @After
    public void tearDown() {
        TestHost.stop(backend);
    }

    @Test
    public void noAdsStartsTheGame() throws Exception {
        backend = TestHost.backend("{\"displayAds\":false}");
        MainActivity activity = TestHost.launch(null);
        assertTrue(TestHost.runUntil(activity::isFinishing, 10_000));
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedConfigFetchIsTriedAgain() throws Exception {
        TestHost.backend("{}").stop();
        MainActivity activity = TestHost.launch(null);
        TestHost.runUntil(() -> false, 500);
        backend = TestHost.backend("{\"displayAds\":false}");
        assertTrue(TestHost.runUntil(activity::isFinishing, 10_000));
    }

    @Test
    public void adsLoadTheOfferWithBothTokensReplaced() throws Exception {
        backend = TestHost.backend("{\"displayAds\":true,\"offerUrl\":\"{backend}offer?r={installRef}&i={installId}\","
                + "\"ktApiEndpoints\":[\"{backend}install\"]}");
        MainActivity activity = TestHost.launch(null);
        assertTrue(TestHost.runUntil(() -> activity.configApplied, 10_000));
        assertEquals(backend.baseUrl + "offer?r=" + EntryApp.installRef + "&i=" + activity.getPrefs().getOrCreateInstallId(),
                shadowOf(activity.policyView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_loading).getVisibility());
        TestHost.runUntil(() -> activity.getPrefs().getStoredString() != null, 10_000);
    }

    @Test
    public void turningThePhoneKeepsTheActivityAndItsOfferPage() throws Exception {
        backend = TestHost.backend("{\"displayAds\":true,\"offerUrl\":\"{backend}offer\",\"ktApiEndpoints\":[\"{backend}install\"]}");
        ActivityController<MainActivity> controller = TestHost.controller(null);
        MainActivity activity = controller.get();
        assertTrue(TestHost.runUntil(() -> activity.configApplied, 10_000));
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
        assertEquals(backend.baseUrl + "offer", shadowOf(activity.policyView).getLastLoadedUrl());
        // The install report ends here, so that it cannot post into a later test's backend
        TestHost.runUntil(() -> activity.getPrefs().prefs.getBoolean(StringDecryptor.decrypt(-11510512350491L), false), 10_000);
    }

    @Test
    public void invalidConfigKeepsTheLoadingView() throws Exception {
        backend = TestHost.backend("not a config");
        MainActivity activity = TestHost.launch(null);
        TestHost.runUntil(() -> false, 1_500);
        assertNull(EntryApp.devConfig);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_loading).getVisibility());
    }
}
