/*
 * When a DynamicAnimation ends, reports the view's offset from the layout's start y to the
 * layout's ScreenBridge listener. It then passes the view to ViewExtensionsKt.invisible.
 */
package app.toolbar;

import android.view.View;

import com.ixsavo.app.ui.view.ScrollGestureFrameLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;
import app.core2.ScreenBridge;
import app.ui3.ViewExtensionsKt;

public final class ScrollGestureListener implements DynamicAnimation.OnAnimationEndListener {
    public final ScrollGestureFrameLayout layout;
    public final View view;

    public ScrollGestureListener(ScrollGestureFrameLayout scrollGestureFrameLayout, View view) {
        this.layout = scrollGestureFrameLayout;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        ScreenBridge listener = this.layout.getListener();
        View view = this.view;
        if (listener != null) {
            // The offset is view y minus start y; e.g. 300 and 100 report 200. Without a listener,
            // only the hide step runs.
            listener.onScrollEnd(view.getY() - this.layout.getStartY());
        }
        ViewExtensionsKt.invisible(view);
    }
}
