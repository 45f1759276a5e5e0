/*
 * Wraps a layout that is a single ConstraintLayout with no bound children, and getRoot returns
 * that layout.
 */
package app.ui.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyRootBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public EmptyRootBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
