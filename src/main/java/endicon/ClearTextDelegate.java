/*
 * Holds a text field and its icon. The owner must call updateClearIcon after every text change,
 * because nothing here listens for changes. GONE also frees the icon's layout space.
 */
package endicon;

import android.view.View;
import android.widget.EditText;

/** Shows a clear-text icon only while its field has text. */
public final class ClearTextDelegate {
    public final EditText editText;
    public final View icon;

    public ClearTextDelegate(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    public void updateClearIcon() {
        icon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
