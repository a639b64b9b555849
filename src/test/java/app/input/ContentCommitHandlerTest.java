package app.input;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class ContentCommitHandlerTest {
    private static final String INFO = "androidx.core.view.extra.INPUT_CONTENT_INFO";
    private final Uri content = Uri.parse("content://p/1"), link = Uri.parse("https://l/1");
    private ContentInfo got;

    @Implements(InputContentInfo.class)
    public static class FailingPermission {
        @Implementation
        protected void requestPermission() { throw new SecurityException("no"); }
    }

    private boolean commit(int flags, Bundle opts, boolean consume) {
        View v = new View(RuntimeEnvironment.getApplication());
        v.setOnReceiveContentListener(new String[]{"image/*"}, (view, p) -> { got = p; return consume ? null : p; });
        InputContentInfo info = new InputContentInfo(content, new ClipDescription("d", new String[]{"image/png"}), link);
        return new ContentCommitHandler(v, 0).commitContent(new InputContent(info), flags, opts);
    }

    @Test // consumed content: true, listener sees URIs and extras
    public void consumedContentIsHandled() {
        Bundle opts = new Bundle();
        opts.putString("k", "v");
        assertTrue(commit(0, opts, true));
        assertEquals(content, got.getClip().getItemAt(0).getUri());
        assertEquals(link, got.getLinkUri());
        assertEquals("v", got.getExtras().getString("k"));
    }

    @Test // payload handed back: false
    public void returnedPayloadIsNotHandled() {
        assertFalse(commit(0, null, false));
        assertNotNull(got);
    }

    @Test // flag 1 adds the info to a copy of the caller's bundle
    public void permissionFlagAddsInfo() {
        Bundle opts = new Bundle();
        opts.putString("k", "v");
        assertTrue(commit(1, opts, true));
        assertTrue(got.getExtras().getParcelable(INFO) instanceof InputContentInfo);
        assertEquals("v", got.getExtras().getString("k"));
        assertFalse(opts.containsKey(INFO));
    }

    @Test @Config(shadows = FailingPermission.class) // failed permission request refuses the commit
    public void failedPermissionRefuses() {
        assertFalse(commit(1, null, true));
        assertNull(got);
    }

    @Test
    public void onCompleteCancelsFuture() {
        ScheduledExecutorService ex = Executors.newSingleThreadScheduledExecutor();
        try {
            ScheduledFuture<?> f = ex.schedule(() -> { }, 1, TimeUnit.HOURS);
            new ContentCommitHandler(f, 0).onComplete(null);
            assertTrue(f.isCancelled());
        } finally {
            ex.shutdownNow();
        }
    }
}
