package app.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import endicon.ClearTextDelegate;
import endicon.IconToggleDelegate;
import endicon.PasswordToggleDelegate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickListenersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final View icon = new View(ctx);

    @Test
    public void clearTextClearsAndHidesIcon() {
        EditText e = new EditText(ctx);
        e.setText("abc");
        new GameClickListener(new ClearTextDelegate(e, icon), 1).onClick(icon);
        assertEquals(0, e.length());
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void iconToggleFlipsActivated() {
        MenuClickListener l = new MenuClickListener(new IconToggleDelegate(icon), 1);
        l.onClick(icon);
        assertTrue(icon.isActivated());
        l.onClick(icon);
        assertFalse(icon.isActivated());
    }

    @Test // shows, keeps cursor, activates icon; second click hides
    public void passwordToggle() {
        EditText p = new EditText(ctx);
        p.setText("secret");
        p.setTransformationMethod(PasswordTransformationMethod.getInstance());
        p.setSelection(3);
        MenuClickListener l = new MenuClickListener(new PasswordToggleDelegate(p, icon), 2);
        l.onClick(icon);
        assertNull(p.getTransformationMethod());
        assertEquals(3, p.getSelectionEnd());
        assertTrue(icon.isActivated());
        l.onClick(icon);
        assertTrue(p.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(3, p.getSelectionEnd());
        assertFalse(icon.isActivated());
    }
}
