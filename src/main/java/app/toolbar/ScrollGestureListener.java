package app.toolbar;

import android.view.View;

import com.ixsavo.app.ui.view.ScrollGestureFrameLayout;

import anim.AnimationEndCallback;
import app.core2.ScreenBridge;
import app.ui3.ViewExtensionsKt;

public final class ScrollGestureListener implements AnimationEndCallback {
    public final ScrollGestureFrameLayout layout;
    public final View view;

    public ScrollGestureListener(ScrollGestureFrameLayout scrollGestureFrameLayout, View view) {
        this.layout = scrollGestureFrameLayout;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(float value, boolean canceled) {
        ScrollListener listener = this.layout.getListener();
        View view = this.view;
        if (listener != null) {
            ((ScreenBridge) listener).onScrollEnd(view.getY() - this.layout.startY);
        }
        // The view is hidden only after the listener has been told.
        ViewExtensionsKt.invisible(view);
    }
}
