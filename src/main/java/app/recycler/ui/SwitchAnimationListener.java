/*
 * Animator listener for a GVSwitch animation. When the animation ends, it reports targetChecked
 * and the switch's userInitiated flag to the switch's checkedChangeListener, if one is set.
 */
package app.recycler.ui;

import android.animation.Animator;

import com.ixsavo.widget.view.GVSwitch;

import kotlin.jvm.functions.Function2;

public final class SwitchAnimationListener implements Animator.AnimatorListener {

    public final GVSwitch switchView;
    public final boolean targetChecked;

    public SwitchAnimationListener(GVSwitch switchView, boolean targetChecked) {
        this.switchView = switchView;
        this.targetChecked = targetChecked;
    }

    @Override
    public final void onAnimationStart(Animator animation) {}

    @Override
    public final void onAnimationRepeat(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        Function2 listener = switchView.checkedChangeListener;
        if (listener != null) {
            listener.invoke(targetChecked, switchView.userInitiated);
        }

        // Cleared even when there is no listener, so the next change starts as not user-initiated.
        switchView.userInitiated = false;
    }

    /**
     * No work is needed here, since a cancelled Animator still calls onAnimationEnd.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {}
}
