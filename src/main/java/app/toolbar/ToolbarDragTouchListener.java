package app.toolbar;

import android.view.MotionEvent;
import android.view.View;

import com.ixsavo.app.ui.view.ToolbarFloatingButton;

import app.reflect.E_2;
import app.reflect.G_2;

/**
 * Every touch event goes to ToolbarFloatingButton.handleTouch, whose return value decides
 * consumption.
 */
public final class ToolbarDragTouchListener implements View.OnTouchListener {
    public final ToolbarFloatingButton button;
    public final G_2 touchState;
    public final E_2 downX;
    public final E_2 downY;
    public final E_2 lastX;
    public final E_2 lastY;
    public final E_2 deltaX;
    public final E_2 deltaY;

    /**
     * The same holder objects are passed on every call, so any state they carry persists across
     * this listener's events.
     */
    public ToolbarDragTouchListener(ToolbarFloatingButton toolbarFloatingButton, G_2 touchState, E_2 downX, E_2 downY, E_2 lastX, E_2 lastY, E_2 deltaX, E_2 deltaY) {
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
        return ToolbarFloatingButton.handleTouch(this.button, this.touchState, this.downX, this.downY, this.lastX, this.lastY, this.deltaX, this.deltaY, motionEvent);
    }
}
