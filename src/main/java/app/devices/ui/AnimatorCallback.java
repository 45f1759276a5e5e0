/*
 * Animator listener whose work at animation end is chosen by kind. Kind 0 clears the display text
 * of a FullKeyboardConfigCompanion target, and any other kind calls invoke on an ActionRunner
 * target. The start, repeat and cancel callbacks return without doing anything for every kind, and
 * the private hooks are empty.
 */
package app.devices.ui;

import android.animation.Animator;

import app.dispatch2.ActionRunner;

public final class AnimatorCallback implements Animator.AnimatorListener {

    public final int kind;
    /**
     * Cast at animation end to the type that kind selects, so kind and target must be paired
     * consistently or a ClassCastException is thrown.
     */
    public final Object target;

    public AnimatorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void onStartHook(Animator source) {
    }

    private void onEndHook(Animator source) {
    }

    private void onCancelHook(Animator source) {
    }

    private void onRepeatHook(Animator source) {
    }

    private void onPrepareHook(Animator source) {
    }

    private void onFinishHook(Animator source) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        int kind = this.kind;
        switch (kind) {
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator source) {
        int endKind = this.kind;
        switch (endKind) {
            // Kind 0 requires a FullKeyboardConfigCompanion target, and its displayText is reset
            // to an empty string once the animation ends.
            case 0:
                ((FullKeyboardConfigCompanion) this.target).displayText = "";
                return;

            // Any kind other than 0 requires an ActionRunner target, which runs once when the
            // animation ends.
            default:
                ((ActionRunner) this.target).invoke();
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        int kind = this.kind;
        switch (kind) {
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        int kind = this.kind;
        switch (kind) {
            default:
                return;
        }
    }
}
