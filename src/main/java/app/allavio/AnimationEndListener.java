/*
 * Animation listener that, when an animation ends, hides the tipView of the ToastHintPresenter it
 * was built with; the start and repeat callbacks do nothing.
 */
package app.allavio;

import android.view.animation.Animation;
import app.ui3.ViewExtensionsKt;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final ToastHintPresenter f$0;

    public AnimationEndListener(ToastHintPresenter toastHintPresenter) {
        this.f$0 = toastHintPresenter;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // tipView is read from the presenter when the animation ends, not when the listener is
        // built.
        ViewExtensionsKt.gone(this.f$0.tipView);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
