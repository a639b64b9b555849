package app.meltara.internal;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.MatrixCursor;
import android.util.Base64;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallInfoCallbacksTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test // installer name sanitised, "" when none; permission result accepted
    public void installerPackage() {
        assertEquals("", InstallInfoCallbacks.INSTALLER_PACKAGE.extract(ctx));
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.store/x y");
        assertEquals("com.store_x_y", InstallInfoCallbacks.INSTALLER_PACKAGE.extract(ctx));
        InstallInfoCallbacks.INSTALLER_PACKAGE.onActivityResult(Boolean.TRUE);
    }

    @Test
    public void targetSdk() {
        ctx.getApplicationInfo().targetSdkVersion = 28;
        assertEquals("28", InstallInfoCallbacks.TARGET_SDK.extract(ctx));
    }

    @Test // rows become TransportContexts
    @SuppressWarnings("unchecked")
    public void cursorRowsToContexts() {
        List<TransportContext> l;
        try (MatrixCursor m = new MatrixCursor(new String[]{"id", "name", "pri", "extras"})) {
            m.addRow(new Object[]{1, "cct", 2, Base64.encodeToString(new byte[]{1, 2, 3}, 0)});
            m.addRow(new Object[]{2, "log", 0, null});
            l = (List<TransportContext>) InstallInfoCallbacks.INSTALLER_PACKAGE.apply(m);
        }
        assertEquals(2, l.size());
        assertEquals("cct", l.get(0).getBackendName());
        assertEquals(Priority.HIGHEST, l.get(0).getPriority());
        assertArrayEquals(new byte[]{1, 2, 3}, l.get(0).getExtras());
        assertEquals("log", l.get(1).getBackendName());
        assertEquals(Priority.DEFAULT, l.get(1).getPriority());
        assertNull(l.get(1).getExtras());
    }
}
