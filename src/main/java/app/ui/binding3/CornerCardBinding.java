/*
 * Holds a ConstraintLayout root, a nested CardBinding and an inner RoundCornerConstraintLayout,
 * and returns the outer ConstraintLayout from getRoot.
 */
package app.ui.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixsavo.widget.view.RoundCornerConstraintLayout;

import app.ui.binding.CardBinding;

public final class CornerCardBinding implements ViewBinding {
    public final RoundCornerConstraintLayout cornerLayout;
    public final CardBinding bodyBinding;
    public final ConstraintLayout rootLayout;

    /**
     * The rounded cornerLayout is a child, not the root, and getRoot never returns it.
     */
    public CornerCardBinding(ConstraintLayout rootLayout, CardBinding bodyBinding, RoundCornerConstraintLayout cornerLayout) {
        this.rootLayout = rootLayout;
        this.bodyBinding = bodyBinding;
        this.cornerLayout = cornerLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
