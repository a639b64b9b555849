package com.valtenix.meltara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.StubBackend;
import host.TestHost;
import strings.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StubBackend backend;
    private PushNotificationService service;

    @Before
    public void setUp() throws Exception {
        backend = TestHost.backend("{\"displayAds\":true,\"offerUrl\":\"{backend}offer\",\"ktApiEndpoints\":[\"{backend}install\"]}");
        service = Robolectric.buildService(PushNotificationService.class).create().get();
    }

    @After
    public void tearDown() {
        TestHost.stop(backend);
    }

    @Test
    public void newTokenIsSavedAndTheHeldActivityReportsAgain() {
        MainActivity activity = TestHost.launch(null);
        String reported = StringDecryptor.decrypt(-11510512350491L);
        assertTrue(TestHost.runUntil(() -> activity.getPrefs().prefs.getBoolean(reported, false), 10_000));
        service.onNewToken("token-1");
        assertEquals("token-1", service.getStore().prefs.getString(StringDecryptor.decrypt(-11360188495131L), null));
        assertTrue(TestHost.runUntil(() -> backend.installReports.size() == 2 && activity.getPrefs().prefs.getBoolean(reported, false), 10_000));
    }

    @Test
    public void openingFromAPushRecordsAnOpenedBody() {
        service.getStore().saveText("[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(StringDecryptor.decrypt(-9552007263515L), "42");
        MainActivity activity = TestHost.launch(intent);
        String bodies = activity.getPrefs().getStoredWithDefault();
        assertTrue(bodies, bodies.startsWith("[{\"status\":\"opened\",\"pushId\":42,"));
        assertFalse(activity.getPrefs().prefs.getBoolean(StringDecryptor.decrypt(-11562051958043L), true));
        TestHost.runUntil(() -> activity.getPrefs().getStoredString() != null, 10_000);
    }

    @Test
    public void messageStopsWhereTheHiddenServiceNameFindsNoService() {
        receive("5");
        assertEquals(StringDecryptor.decrypt(-11480447579419L), service.getStore().getStoredWithDefault());
        receive("6");
        Context context = RuntimeEnvironment.getApplication();
        PendingIntent tap = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertEquals("6", shadowOf(tap).getSavedIntent().getStringExtra(StringDecryptor.decrypt(-9552007263515L)));
    }

    // A push with the given push id runs up to the hidden service name: the code's own NullPointerException
    private void receive(String pushId) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(-8912057136411L), "title");
        bundle.putString(StringDecryptor.decrypt(-8937826940187L), "text");
        bundle.putString(StringDecryptor.decrypt(-9010841384219L), "big text");
        bundle.putString("google.message_id", "m-" + pushId);
        bundle.putString(StringDecryptor.decrypt(-9165460206875L), pushId);
        bundle.putString(StringDecryptor.decrypt(-9182640076059L), "open");
        try {
            service.onMessageReceived(new RemoteMessage(bundle));
            fail("expected the code's own NullPointerException");
        } catch (NullPointerException expected) {
            assertEquals(StringDecryptor.decrypt(-10239202030875L), expected.getMessage());
        }
    }
}
