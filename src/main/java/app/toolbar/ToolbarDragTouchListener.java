/*
 * Forwards every touch on its view to ToolbarFloatingButton.Companion.handleTouch, together with
 * the button, a LongHolder and six FadeValues given at construction. Whatever drag state those
 * holders carry therefore survives between events.
 */
package app.toolbar;

import android.view.MotionEvent;
import android.view.View;

import com.ixsavo.app.ui.view.ToolbarFloatingButton;

import app.reflect.FadeValues;
import app.reflect.LongHolder;

public final class ToolbarDragTouchListener implements View.OnTouchListener {
    public final ToolbarFloatingButton button;
    public final LongHolder touchState;
    public final FadeValues downX;
    public final FadeValues downY;
    public final FadeValues lastX;
    public final FadeValues lastY;
    public final FadeValues deltaX;
    public final FadeValues deltaY;

    /**
     * The same holder references are stored, not copied, so values written into them during one
     * event are seen at the next.
     */
    public ToolbarDragTouchListener(ToolbarFloatingButton toolbarFloatingButton, LongHolder touchState, FadeValues downX, FadeValues downY, FadeValues lastX, FadeValues lastY, FadeValues deltaX, FadeValues deltaY) {
        this.button = toolbarFloatingButton;
        this.touchState = touchState;
        this.downX = downX;
        this.downY = downY;
        this.lastX = lastX;
        this.lastY = lastY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The result of handleTouch decides whether the event is consumed, and the view argument
        // is not passed on.
        return ToolbarFloatingButton.Companion.handleTouch(this.button, this.touchState, this.downX, this.downY, this.lastX, this.lastY, this.deltaX, this.deltaY, motionEvent);
    }
}
