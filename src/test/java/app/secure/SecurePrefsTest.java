package app.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AndroidKeyStoreStandIn;
import strings.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class SecurePrefsTest {
    private Context context;

    @Before
    public void setUp() {
        AndroidKeyStoreStandIn.install();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void savedValueAndFlagReadBackSealed() {
        SecurePrefs prefs = new SecurePrefs(context);
        prefs.saveText("[{\"pushId\":7}]");
        prefs.setEventsSent(true);
        SecurePrefs again = new SecurePrefs(context);
        assertEquals("[{\"pushId\":7}]", again.getStoredWithDefault());
        assertTrue(again.prefs.getBoolean(StringDecryptor.decrypt(-11562051958043L), false));
        String file = context.getPackageName() + StringDecryptor.decrypt(-11003706209563L);
        Map<String, ?> raw = context.getSharedPreferences(file, 0).getAll();
        assertFalse(raw.isEmpty());
        for (Map.Entry<String, ?> entry : raw.entrySet()) {
            assertFalse(entry.getKey().contains(StringDecryptor.decrypt(-11463267710235L)));
            assertFalse(String.valueOf(entry.getValue()).contains("pushId"));
        }
    }

    @Test
    public void installIdIsKept() {
        String id = new SecurePrefs(context).getOrCreateInstallId();
        assertEquals(id, new SecurePrefs(context).getOrCreateInstallId());
    }

    @Test
    public void pushBodyListReadsItsDefault() {
        assertEquals(StringDecryptor.decrypt(-11480447579419L), new SecurePrefs(context).getStoredWithDefault());
    }
}
