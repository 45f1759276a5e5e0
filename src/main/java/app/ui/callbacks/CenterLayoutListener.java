/*
 * Positions a LinearLayout once, after a layout pass of the view it listens to, by deriving a
 * margin from a target offset and half the space left in the container's parent.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import app.ui3.ViewExtensionsKt;

public final class CenterLayoutListener implements View.OnLayoutChangeListener {
    public final LinearLayout container;
    public final int offset;


    public CenterLayoutListener(LinearLayout container, int offset) {

        this.container = container;
        this.offset = offset;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregisters first so this runs only once per registration.
        v.removeOnLayoutChangeListener(this);
        View container = this.container;
        ViewParent parentView = container.getParent();
        View parentView2 = (View) (parentView instanceof View ? parentView : null);
        if (parentView2 != null) {
            // Integer division. Example: parent 1000 px wide and container 400 give halfWidth 300;
            // offset 350 gives margin 50, offset 200 gives -100 and nothing is changed.
            int halfWidth = (parentView2.getWidth() - container.getWidth()) / 2;
            int margin = offset - halfWidth;
            if (margin >= 0) {
                ViewExtensionsKt.setMarginsOrKeep(container, margin, null, null, null);
            }
        }
    }
}
