/*
 * Wraps a FrameLayout root in one of two variants. inflate builds variant 0 from
 * item_game_pc_spec_header, and each constructor keeps only the root.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SimpleFrameBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    public final FrameLayout rootLayout;
    public SimpleFrameBinding(FrameLayout rootLayout) {
        this.variant = 0;
        this.rootLayout = rootLayout;
    }

    /**
     * Variant 1 accepts a RecyclerView but stores only rootLayout, so this binding has no field
     * for the list.
     */
    public SimpleFrameBinding(FrameLayout rootLayout, RecyclerView recyclerView) {
        this.variant = 1;
        this.rootLayout = rootLayout;
    }

    /** Variant 0: the header row above a game's cloud PC specs (res/layout/item_game_pc_spec_header). */
    public static SimpleFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the FrameLayout itself, which the cast needs; when attachToParent
        // is true, addView attaches that same view before it is wrapped.
        FrameLayout root = (FrameLayout) inflater.inflate(com.ixsavo.app.R.layout.item_game_pc_spec_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SimpleFrameBinding(root);
    }

    @Override
    public View getRoot() {
        // Both cases return rootLayout, so variant does not change the root.
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
