/*
 * Wraps one of two LinearLayout-rooted layouts. Each constructor sets its variant and stores only
 * the root layout.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LinearPanelBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    public final LinearLayout panelLayout;
    /**
     * Variant 0 takes ConstraintLayout and AppCompatTextView children, while variant 1 takes only
     * LinearLayouts, so the argument types pick the constructor.
     */
    public LinearPanelBinding(LinearLayout rootLayout, ConstraintLayout itemLayout, LinearLayout topLayout, ConstraintLayout centerLayout, AppCompatTextView decorView, ConstraintLayout bottomLayout) {
        this.variant = 0;
        this.panelLayout = rootLayout;
    }
    public LinearPanelBinding(LinearLayout rootLayout, LinearLayout innerLayout, LinearLayout topLayout, LinearLayout centerLayout) {
        this.variant = 1;
        this.panelLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        // Both branches return panelLayout, so variant does not change the result.
        switch (variant) {
            case 0:
                return panelLayout;
            default:
                return panelLayout;
        }
    }
}
