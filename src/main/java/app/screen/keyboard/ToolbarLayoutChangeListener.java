/*
 * One-shot layout listener for the toolbar fragment: on its first layout change it unregisters
 * itself from the view and asks the fragment to update its floating position. Every value of
 * kEarly, 0 to 3 and any other, runs the same two steps, so the value does not change behaviour.
 * The layout bounds passed in are not read.
 */
package app.screen.keyboard;

import android.view.View;

import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment;

public final class ToolbarLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kEarly;
    public final ScreenToolbarFragment fragment;

    public ToolbarLayoutChangeListener(ScreenToolbarFragment completion, int kEarly) {
        this.kEarly = kEarly;
        this.fragment = completion;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kEarly) {
            case 0:
                // Removing the listener first means later layout passes don't call back into
                // updateFloatingPosition.
                view.removeOnLayoutChangeListener(this);
                this.fragment.updateFloatingPosition();
                return;
            case 1:
                view.removeOnLayoutChangeListener(this);
                this.fragment.updateFloatingPosition();
                return;
            case 2:
                view.removeOnLayoutChangeListener(this);
                this.fragment.updateFloatingPosition();
                return;
            case 3:
                view.removeOnLayoutChangeListener(this);
                this.fragment.updateFloatingPosition();
                return;
            default:
                view.removeOnLayoutChangeListener(this);
                this.fragment.updateFloatingPosition();
                return;
        }
    }
}
