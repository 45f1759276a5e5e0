/*
 * Wraps a ConstraintLayout root and its single FragmentContainerView, the slot that fragment
 * transactions fill. getRoot returns that root, and both references are fixed once the constructor
 * has run.
 */
package app.ui.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    /* ── Children ────────────────────────────────────────────────────── */
    public final FragmentContainerView fragmentContainer;

    public FragmentContainerBinding(
            ConstraintLayout rootLayout,
            FragmentContainerView fragmentContainer) {
        this.rootLayout      = rootLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public View getRoot() { return rootLayout; }
}
