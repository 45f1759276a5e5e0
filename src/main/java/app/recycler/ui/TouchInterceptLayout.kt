/*
 * Lets a FrameLayout take over a downward vertical drag and report its vertical distance to
 * scrollListener. Events reaching onInterceptTouchEvent or onTouchEvent are fed to a
 * GestureDetector. Its listener records the start y on down and sets intercepting once the drag
 * qualifies, which makes the layout claim the rest of the gesture. On release or cancel the layout
 * reports the distance and clears the flag.
 */
package app.recycler.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.ui5.HookedContext
import app.toolbar.ScrollListener
import kotlin.math.abs

/** FrameLayout that intercepts vertical swipes on its child and reports them to [scrollListener]. */
class TouchInterceptLayout(
    context: HookedContext,
) : FrameLayout(context, null) {
    /**
     * The lazy delegate defers building the detector until the first touch, after gestureListener,
     * declared below, has been initialised.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, gestureListener)
    }

    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var touchStartY = 0f
    var intercepting = false
    private var orientation = resources.configuration.orientation
    val gestureListener = GestureListener(this)

    var orientationChangeListener: ((Int) -> Unit)? = null
    var scrollListener: ScrollListener? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        // The listener fires only on a real orientation change, not on every configuration change.
        if (orientation != newOrientation) {
            orientation = newOrientation
            orientationChangeListener?.invoke(newOrientation)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return intercepting
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!handled) {
                    // The reported value is end y minus start y, so a drag from 100 to 160 reports
                    // 60.
                    scrollListener?.onVerticalScroll(event.y - touchStartY)
                }
                intercepting = false
            }
        }
        return intercepting
    }

    /** Delays the pressed state of children, so a swipe does not press them. */
    override fun shouldDelayChildPressedState() = true

    class GestureListener(
        private val layout: TouchInterceptLayout,
    ) : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            layout.touchStartY = e.y
            layout.intercepting = false
            return false
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean =
            if (!layout.intercepting &&
                e2.y - layout.touchStartY > layout.touchSlop &&
                abs(distanceY) >= abs(distanceX)
            ) {
                // A drag counts once it is more than touchSlop below the start and no more
                // horizontal than vertical; with a slop of 24, going from y 100 to 130 qualifies.
                layout.intercepting = true
                true
            } else {
                false
            }
    }
}
