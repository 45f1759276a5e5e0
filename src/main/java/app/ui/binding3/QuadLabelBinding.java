/*
 * Holds a ConstraintLayout root with four TextViews. The caller supplies variant, and every
 * variant returns the same root.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuadLabelBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    public final TextView iconView;
    public final TextView contentView;
    public final TextView groupView;
    public final TextView labelView;
    public final ConstraintLayout rootLayout;

    /**
     * Variant is the last parameter and is stored as given, without a range check, so any int is
     * accepted.
     */
    public QuadLabelBinding(ConstraintLayout rootLayout, TextView iconView, TextView contentView, TextView groupView, TextView labelView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.contentView = contentView;
        this.groupView = groupView;
        this.labelView = labelView;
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
