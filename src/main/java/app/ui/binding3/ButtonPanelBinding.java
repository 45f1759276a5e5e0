/*
 * Binds a ConstraintLayout root holding a RoundCornerButton and a required TextView, and checks
 * that both children exist before it builds the binding.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixsavo.widget.view.RoundCornerButton;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final RoundCornerButton actionButton;

    public ButtonPanelBinding(ConstraintLayout rootLayout, RoundCornerButton actionButton, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    /**
     * Looks up each required child in turn and sets id before each lookup, so on failure the
     * exception names the resource of the first missing view.
     */
    public static ButtonPanelBinding bind(View rootView) {
        int id = 2131362060;
        RoundCornerButton buttonView = (RoundCornerButton) ViewBindings.findChildViewById(rootView, 2131362060);
        if (buttonView != null) {
            id = 2131363123;
            // The TextView is checked only for presence and is not kept in the binding.
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131363123) != null) {
                // bind always builds variant 1, which getRoot treats the same as variant 0.
                return new ButtonPanelBinding((ConstraintLayout) rootView, buttonView, 1);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
