/*
 * FrameLayout base that lets the view itself be dragged when enableDrag is set. onTouchEvent
 * tracks a single pointer from its down event and waits until movement passes touchSlop. After
 * that it moves the view by the pointer's offset from the down point, clamps the result through
 * the VkWidget methods, and calls onDragStart with true at the start of a drag and false at its
 * end. Subclasses must also be VkWidget, because the move step casts this; onDragMoved is a hook
 * that runs after each move.
 */
package app.recycler.ui;

import app.controls.VkWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;

public abstract class DraggableFrameLayout extends FrameLayout {

    // Distance a pointer must travel before a touch becomes a drag
    public int touchSlop;

    public boolean enableDrag;
    public float downX;
    public float downY;
    /**
     * Set once the pointer passes the slop, and cleared on up, cancel or when the tracked pointer
     * lifts.
     */
    public boolean dragging;
    /**
     * Only ever reset to -1 in this class.
     */
    public long downTime;
    /**
     * Id of the tracked pointer; null means no gesture is in progress, so the next down starts
     * one.
     */
    public Integer activePointerId;

    /**
     * Called with true when a drag begins and with false when it ends.
     */
    public Function1 onDragStart;

    /**
     * Fixed 500 ms, which subclasses can override.
     */
    public long getLongDownDelta() {return 500L;}

    public void onDragMoved() {}

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev == null || !enableDrag) return super.onTouchEvent(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Only handle the first pointer
                if (activePointerId == null) {
                    ev.getEventTime();
                    activePointerId = ev.getPointerId(ev.getActionIndex());
                    downX = ev.getX(ev.getActionIndex());
                    downY = ev.getY(ev.getActionIndex());
                    dragging = false;
                    // FrameLayout's own handling runs first; if it consumes the down, that result
                    // is returned and the pointer stays tracked.
                    boolean consumedByChild = super.onTouchEvent(ev);
                    if (consumedByChild) return true;
                    // Do not start dragging if touch is on padding/gap area
                    float x = ev.getX(ev.getActionIndex());
                    float y = ev.getY(ev.getActionIndex());
                    // Downs inside the padding release the pointer so that no drag can start
                    // there; with a left padding of 16, a down at x 10 is rejected.
                    if (x < getPaddingLeft() || x > getWidth() - getPaddingRight() ||
                        y < getPaddingTop() || y > getHeight() - getPaddingBottom()) {
                        activePointerId = null;
                        return false;
                    }
                    return true;
                }
                // A second pointer going down while one is tracked is ignored.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerId = ev.getPointerId(ev.getActionIndex());
                // Moves with no tracked gesture or for another pointer are not handled.
                if (activePointerId == null || pointerId != activePointerId) return false;
                float x = ev.getX(ev.getActionIndex());
                float y = ev.getY(ev.getActionIndex());
                float dx = x - downX;
                float dy = y - downY;
                if (!dragging) {
                    // Squared distances avoid a square root: with a slop of 8, dx 6 and dy 6 give
                    // 72 > 64 and start a drag, but dx 5 and dy 5 give 50 and do not.
                    if ((dx * dx + dy * dy) > touchSlop * touchSlop) {
                        dragging = true;
                        if (onDragStart != null) {
                            onDragStart.invoke(true);
                        }
                    }
                }
                if (dragging) {
                    // dx is measured in view coordinates, which shift with the view, so each move
                    // moves the view by the pointer's offset from where it went down.
                    float newX = getX() + dx;
                    float newY = getY() + dy;
                    VkWidget widget = (VkWidget) this;
                    // This cast makes the move throw ClassCastException unless the subclass is a
                    // VkWidget.
                    setX(widget.clampX(newX));
                    setY(widget.clampY(newY));
                    getX();
                    getY();
                    onDragMoved();
                    requestLayout();
                    return true;
                }
                // Moves within the slop are still consumed, so the gesture stays with this view.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {
                if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    int upPointerId = ev.getPointerId(ev.getActionIndex());
                    // A lifted pointer that is not the tracked one is ignored; up and cancel end
                    // any tracked gesture.
                    if (activePointerId == null || upPointerId != activePointerId) return false;
                } else {
                    if (activePointerId == null) return false;
                }
                // Read before the reset so that the return value reflects whether this gesture
                // dragged.
                boolean wasDragging = dragging;
                if (dragging) {
                    dragging = false;
                    setPressed(false);
                    if (onDragStart != null) {
                        // dragging is already false here, so listeners receive false.
                        onDragStart.invoke(dragging);
                    }
                }

                if (downTime != -1L) {
                    downTime = -1L;
                }


                if (activePointerId != null) {
                    activePointerId = null;
                }

                // A finished drag consumes the release, so FrameLayout only sees releases of
                // gestures that never dragged.
                if (wasDragging) {
                    return true;
                }
                return super.onTouchEvent(ev);
            }
        }
        return super.onTouchEvent(ev);
    }

    public final void setEnableDrag(boolean enableDrag) {this.enableDrag = enableDrag;}

    public DraggableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
