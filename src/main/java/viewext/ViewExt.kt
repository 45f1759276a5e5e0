package viewext

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/** Dims the view while a finger is on it, as pressed feedback for text buttons. */
@SuppressLint("ClickableViewAccessibility")
fun View.applyClickStyle() {
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.alpha = 0.6f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        false
    }
}

/** The view's parent when it is a ViewGroup, else null. */
fun View.parentGroup(): ViewGroup? = parent as? ViewGroup

/** Runs [action] on every tap, without the debounce of the single-click listener. */
fun View.setOnTapListener(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
