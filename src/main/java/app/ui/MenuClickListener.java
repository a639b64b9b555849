/*
 * Handles taps in one of three ways, chosen by kind: navigating from a menu fragment to the game
 * screen, toggling an icon delegate, or showing or hiding a password field. Navigation first looks
 * up R.id.gameFragment as an action of the current destination, taking that action's options and a
 * copy of its default arguments. Otherwise it uses the id as a plain destination, and it checks
 * the target against the graph before navigating. The password case swaps the transformation
 * method and keeps the cursor position.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import endicon.IconToggleDelegate;
import endicon.PasswordToggleDelegate;

import com.valtenix.meltara.R;
import com.valtenix.meltara.game.MenuFragment;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * 0 navigates, 1 toggles the icon, and any other value toggles password visibility.
     */
    public final int kind;

    /**
     * Cast according to kind: a MenuFragment, an IconToggleDelegate or a PasswordToggleDelegate.
     */
    public final Object future;

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                // navigate from the menu to the game screen
                MenuFragment fragment = (MenuFragment)this.future;
                NavController controller = NavHostFragment.findNavController(fragment);
                NavDestination current;
                // With an empty back stack, the graph itself serves as the current destination.
                if(controller.getBackStack().isEmpty()) {
                    current = controller.getGraph();
                } else {
                    current = controller.getBackStack().getLast().getDestination();
                }
                if(current == null) {
                    throw new IllegalStateException("no current navigation node");
                }
                // The action is looked up under the destination's own id, so a matching action
                // wins over navigating to the destination directly.
                NavAction action = current.getAction(R.id.gameFragment);
                int destinationId;
                Bundle args = null;
                NavOptions options = null;
                if(action != null) {
                    options = action.getNavOptions();
                    destinationId = action.getDestinationId();
                    Bundle defaultArgs = action.getDefaultArguments();
                    if(defaultArgs != null) {
                        args = new Bundle();
                        // Defaults are copied into a fresh bundle, so the bundle passed on is
                        // separate from the action's own.
                        args.putAll(defaultArgs);
                    }
                } else {
                    destinationId = R.id.gameFragment;
                }
                // An action may target id 0 only to pop the back stack; with popUpTo set, it pops
                // to that entry (inclusive as the options say) and goes nowhere else.
                if(destinationId == 0 && options != null) {
                    int popUpToId = options.getPopUpTo();
                    if(popUpToId != -1) {
                        controller.popBackStack(popUpToId, options.isPopUpToInclusive());
                        return;
                    }
                }
                // Reached for id 0 when there are no options or popUpTo is -1.
                if(destinationId == 0) {
                    throw new IllegalArgumentException("Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo");
                }
                // A null result means the id is not in the graph, and the error text names the id
                // in readable form.
                NavDestination destination = controller.getGraph().findNode(destinationId);
                if(destination == null) {
                    Context context = fragment.requireContext();
                    String name = displayName(context, destinationId);
                    // The message depends on whether the id came from an action or was used
                    // directly.
                    if(action != null) {
                        String message = new StringBuilder("Navigation destination ").append(name).append(" referenced from action ")
                                .append(displayName(context, R.id.gameFragment))
                                .append(" cannot be found from the current destination ").append(current).toString();
                        throw new IllegalArgumentException(message);
                    }
                    throw new IllegalArgumentException("Navigation action/destination " + name
                            + " cannot be found from the current destination " + current);
                }
                // args and options stay null when no action matched.
                controller.navigate(destinationId, args, options);
                return;
            }
            case 1:
                ((IconToggleDelegate)this.future).toggle();
                return;
            default: {
                PasswordToggleDelegate delegate = (PasswordToggleDelegate)this.future;
                TextView field = delegate.passwordField;
                if(field != null) {
                    // The selection end is saved before the swap and restored after it; -1 means
                    // there is no selection, so restoring is skipped.
                    int selectionEnd = field.getSelectionEnd();
                    // a hidden password gets shown, a shown one gets hidden again
                    PasswordTransformationMethod method = null;
                    TextView current = delegate.passwordField;
                    // method stays null, which removes the masking, only when the field already
                    // uses a PasswordTransformationMethod.
                    if(current == null || !(current.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        method = PasswordTransformationMethod.getInstance();
                    }
                    delegate.passwordField.setTransformationMethod(method);
                    if(selectionEnd >= 0) {
                        delegate.passwordField.setSelection(selectionEnd);
                    }
                    // Brings the icon in line with the new visibility.
                    delegate.updatePasswordIcon();
                }
                return;
            }
        }
    }

    // A resource id's name, or the number itself for an id that names no resource
    private static String displayName(Context context, int id) {
        // getResourceName throws NotFoundException for an id that names no resource, which the
        // catch turns into the plain number.
        try {
            return context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return Integer.toString(id);
        }
    }

    public MenuClickListener(Object target, int kind) {
        this.kind = kind;
        this.future = target;
    }
}
