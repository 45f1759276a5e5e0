/*
 * Holds two FrameLayouts and reports the left one as the root.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DualFrameBinding implements ViewBinding {
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public DualFrameBinding(FrameLayout leftFrame, FrameLayout rightFrame) {
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
    }

    @Override
    public View getRoot() {
        // rightFrame is never returned here, so callers reach it only through its field.
        return leftFrame;
    }
}
