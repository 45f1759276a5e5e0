/*
 * Animator callbacks for a ToolbarFloatingButton, chosen by kind. Kind 0 acts at the end, placing
 * the button at its relative position times its range and calling scheduleAutoHide. Any other kind
 * acts at the start, setting the touch state to HIDDEN. Cancel and repeat do nothing themselves.
 */
package app.toolbar;

import android.animation.Animator;

import com.ixsavo.app.ui.view.ToolbarFloatingButton;

public final class ToolbarAnimatorListener implements Animator.AnimatorListener {
    // Selects the behaviour of this listener.
    public final int kind;
    public final ToolbarFloatingButton button;

    public ToolbarAnimatorListener(ToolbarFloatingButton toolbarFloatingButton, int kind) {
        this.kind = kind;
        this.button = toolbarFloatingButton;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {
                ToolbarFloatingButton toolbarFloatingButton = this.button;
                // Animator calls onAnimationEnd after a cancel as well, so the snap runs then too;
                // e.g. relativeX 0.5 and rangeX 800 give x 400.
                toolbarFloatingButton.setX(toolbarFloatingButton.getRelativeX() * toolbarFloatingButton.getRangeX());
                toolbarFloatingButton.setY(toolbarFloatingButton.getRelativeY() * toolbarFloatingButton.getRangeY());
                toolbarFloatingButton.scheduleAutoHide();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                break;
            default:
                this.button.setTouchState(ToolbarFloatingButton.TouchState.HIDDEN);
                break;
        }
    }
}
