package app.ui;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.activity.f_2;
import androidx.navigation.fragment.NavHostFragment;

import endicon.IconToggleDelegate;
import endicon.PasswordToggleDelegate;

import com.valtenix.meltara.R;
import com.valtenix.meltara.game.MenuFragment;

import routing.RouteAction;
import routing.RouteController;
import routing.RouteNode;
import routing.RouteOptions;

/**
 * Kind 0 navigates from the menu to the game, 1 toggles an icon, and any other kind toggles
 * password visibility.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;

    public final Object future;

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                // navigate from the menu to the game screen
                MenuFragment fragment = (MenuFragment)this.future;
                RouteController controller = NavHostFragment.findNavController(fragment);
                RouteNode current;
                // With an empty back stack the graph itself is the current node.
                if(controller.backStack.isEmpty()) {
                    current = controller.graph;
                } else {
                    current = controller.backStack.last().destination;
                }
                if(current == null) {
                    throw new IllegalStateException("no current navigation node");
                }
                RouteAction action = current.findAction();
                int destinationId;
                Bundle args = null;
                RouteOptions options = null;
                // Without an action, the game fragment id is used directly with no args or
                // options.
                if(action != null) {
                    options = action.options;
                    destinationId = action.destinationId;
                    Bundle defaultArgs = action.defaultArgs;
                    if(defaultArgs != null) {
                        args = new Bundle();
                        // Default args are copied into a new bundle so navigation does not share
                        // the action's bundle.
                        args.putAll(defaultArgs);
                    }
                } else {
                    destinationId = R.id.gameFragment;
                }
                // Destination 0 with a popUpTo target means pop only, without navigating;
                // listeners are notified only if something was popped.
                if(destinationId == 0 && options != null) {
                    int popUpToId = options.popUpToId;
                    if(popUpToId != -1) {
                        if(controller.popBackStack(popUpToId, options.popUpToInclusive, false)) {
                            controller.dispatchChange();
                        }
                        return;
                    }
                }
                // Destination 0 without a usable popUpTo is rejected.
                if(destinationId == 0) {
                    throw new IllegalArgumentException("Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo");
                }
                RouteNode destination = controller.findDestination(destinationId);
                if(destination == null) {
                    RouteNode.Names names = RouteNode.names;
                    String name = names.displayName(controller.context, destinationId);
                    if(action != null) {
                        String message = f_2.f("Navigation destination ", name, " referenced from action ")
                                .append(names.displayName(controller.context, R.id.gameFragment))
                                .append(" cannot be found from the current destination ").append(current).toString();
                        throw new IllegalArgumentException(message);
                    }
                    throw new IllegalArgumentException("Navigation action/destination " + name
                            + " cannot be found from the current destination " + current);
                }
                // args stays null when the action has no default args, and options stays null when
                // there is no action.
                controller.navigate(destination, args, options);
                return;
            }
            case 1:
                ((IconToggleDelegate)this.future).toggle();
                return;
            default: {
                PasswordToggleDelegate delegate = (PasswordToggleDelegate)this.future;
                TextView field = delegate.passwordField;
                if(field != null) {
                    // -1 means there is no selection, and it is left as is; otherwise the cursor
                    // is put back at the same place after the swap.
                    int selectionEnd = field.getSelectionEnd();
                    // a hidden password gets shown, a shown one gets hidden again
                    PasswordTransformationMethod method = null;
                    TextView current = delegate.passwordField;
                    // A null method makes the field show plain text.
                    if(current == null || !(current.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        method = PasswordTransformationMethod.getInstance();
                    }
                    delegate.passwordField.setTransformationMethod(method);
                    if(selectionEnd >= 0) {
                        delegate.passwordField.setSelection(selectionEnd);
                    }
                    // Updated after the swap so the icon matches the new visibility.
                    delegate.updatePasswordIcon();
                }
                return;
            }
        }
    }

    public MenuClickListener(Object target, int kind) {
        this.kind = kind;
        this.future = target;
    }
}
