package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Two layouts share this class. Both have a frame layout root, so getRoot returns the same field
 * whatever the variant.
 */
public final class SimpleFrameBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    public final FrameLayout rootLayout;
    public SimpleFrameBinding(FrameLayout rootLayout) {
        this.variant = 0;
        this.rootLayout = rootLayout;
    }

    public SimpleFrameBinding(FrameLayout rootLayout, RecyclerView recyclerView) {
        this.variant = 1;
        this.rootLayout = rootLayout;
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
