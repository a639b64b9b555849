package app.threading;

import static org.junit.Assert.*;

import java.util.concurrent.FutureTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadGuardTest {
    @Test
    public void detectsMainThread() throws Exception {
        MainThreadGuard g = MainThreadGuard.getInstance();
        assertSame(g, MainThreadGuard.getInstance());
        assertTrue(g.isOnMainThread());
        FutureTask<Boolean> t = new FutureTask<>(g::isOnMainThread);
        new Thread(t).start();
        assertFalse(t.get());
    }
}
