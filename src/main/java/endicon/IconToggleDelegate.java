/*
 * Keeps no state of its own. The view's activated flag is the state, so repeated toggles alternate
 * it.
 */
package endicon;

import android.view.View;

/** Flips an icon's activated state on each toggle. */
public final class IconToggleDelegate {
    public final View icon;

    public IconToggleDelegate(View icon) {
        this.icon = icon;
    }

    public void toggle() {
        icon.setActivated(!icon.isActivated());
    }
}
