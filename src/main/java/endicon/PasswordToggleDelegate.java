/*
 * Reads the icon's state from the field rather than storing it. updatePasswordIcon must be called
 * after each change to the field's transformation method.
 */
package endicon;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/** Marks its icon activated while the password field shows its text. */
public final class PasswordToggleDelegate {
    public final EditText passwordField;
    public final View icon;

    public PasswordToggleDelegate(EditText passwordField, View icon) {
        this.passwordField = passwordField;
        this.icon = icon;
    }

    /**
     * Any transformation other than PasswordTransformationMethod, null included, counts as text
     * shown and activates the icon.
     */
    public void updatePasswordIcon() {
        icon.setActivated(!(passwordField.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
