/*
 * Animator listener that shrinks its target view to 0.2 scale on both axes when an animation
 * starts, so the animation begins from that size. Cancel, end and repeat do nothing in any mode,
 * and the start handler does the same in every mode.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.view.View;

public final class ScaleAnimatorListener
implements Animator.AnimatorListener {
    public final int mode;
    public final View target;

    public ScaleAnimatorListener(View view, int n) {
        this.mode = n;
        this.target = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The default branch and case 0 both set scaleX and scaleY to 0.2f, because case 0 falls
        // through to the code after the switch.
        switch (this.mode) {
            default: {
                View view = this.target;
                // The scale is set in the start callback rather than at construction, so each
                // start of the animator resets the view to 0.2 first.
                view.setScaleX(0.2f);
                view = this.target;
                view.setScaleY(0.2f);
                return;
            }
            case 0: 
        }
        View view = this.target;
        view.setScaleX(0.2f);
        view = this.target;
        view.setScaleY(0.2f);
    }
}
