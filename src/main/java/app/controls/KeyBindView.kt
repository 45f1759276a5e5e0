/*
 * Key button that shows a mouse-button or scroll-wheel icon for a bound key and reports presses
 * and vertical drags to a listener. applyInfo turns a ConfigVKInfo into a display name and a
 * label. showIcon then picks a drawable and creates one centred ImageView the first time it is
 * needed, and later size changes reach that view through onRateChanged. Touch handling only acts
 * in click, lock or movable mode, and only for the built-in names listed in isCustomKey. It sends
 * (true, 0) on down, (true, dy) on moves of at least 5 pixels and (false, 0) on up or cancel.
 */
package app.controls

import com.ixsavo.app.R
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.pelrarix.model.ConfigVKInfo
import app.widget.EditMode
import kotlin.math.abs
import app.util2.dpToPxFloat

class KeyBindView(context: Context) : VkWidget(context, null, 0) {

    /**
     * Set by showIcon; isCustomKey compares it with the built-in names, so it decides both touch
     * handling and parseMode.
     */
    var keyName: String = ""
    var iconView: ImageView? = null
    /**
     * Y of the last reported position; moves only measure from here, so small steps build up until
     * they reach 5 pixels.
     */
    var lastY = 0f
    /**
     * Receives (pressed, deltaY); deltaY is 0 for down, up and cancel.
     */
    var listener: ((pressed: Boolean, deltaY: Int) -> Unit)? = null

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackgroundResource(R.drawable.bg_key)
    }

    /**
     * Padding from interpolate over the 7dp and 15dp bounds at currentRate, truncated to whole
     * pixels.
     */
    private fun getCurrentPadding(): Int {
        return interpolate(minPadding, maxPadding, currentRate).toInt()
    }

    override val minVKSize: Int
        get() = 20

    override val maxVKSize: Int
        get() = 96

    private val minPadding: Float
        get() = dpToPxFloat(resources, 7f)

    private val maxPadding: Float
        get() = dpToPxFloat(resources, 15f)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        // Any other mode leaves touches entirely to the base class.
        if (widgetMode != "click" && widgetMode != "lock" && widgetMode != "movable") {
            return super.onTouchEvent(event)
        }
        // Keys whose name is outside the built-in list, including the initial default, get only
        // the base handling.
        if (isCustomKey()) {
            return super.onTouchEvent(event)
        }
        when {
            // 手指按下：只在自己内部才消费
            event.actionMasked == MotionEvent.ACTION_DOWN -> {
                // Coordinates of the pointer that caused this action; for ACTION_DOWN that is the
                // first pointer.
                val i = event.actionIndex
                val x = event.getX(i)
                val y = event.getY(i)

                // A down that isTouchInside rejects falls through to super and is not claimed
                // here.
                if (isTouchInside(x, y)) {
                    setSelected(true)
                    listener?.invoke(true, 0)
                    // Baseline for the first move's delta.
                    lastY = event.y
                    return true
                }
            }

            event.actionMasked == MotionEvent.ACTION_MOVE -> {
                val dy = event.y - lastY
                // Example: lastY 100 and y 103 gives dy 3 and nothing is sent; y 106 then gives dy
                // 6, the listener gets (true, 6) and lastY becomes 106. toInt truncates toward
                // zero, so -5.7 is sent as -5.
                if (abs(dy) >= 5f) {
                    listener?.invoke(true, dy.toInt())
                    lastY = event.y
                }
            }

            event.actionMasked == MotionEvent.ACTION_UP ||
                    event.actionMasked == MotionEvent.ACTION_CANCEL -> {
                // Up and cancel both clear selection and report a release, so a cancelled gesture
                // does not leave the key pressed.
                setSelected(false)
                listener?.invoke(false, 0)
            }
        }
        // Moves, releases and downs outside the view also return the base result.
        return super.onTouchEvent(event)
    }

    /**
     * Resizes the icon to a currentSize square and reapplies the rate-based padding; does nothing
     * before showIcon has created the icon.
     */
    override fun onRateChanged() {
        iconView?.let { iv ->
            val params = iv.layoutParams
            params.width = currentSize
            params.height = currentSize
            iv.layoutParams = params

            iv.setPadding(
                getCurrentPadding(),
                getCurrentPadding(),
                getCurrentPadding(),
                getCurrentPadding()
            )
        }
    }

    fun applyInfo(info: ConfigVKInfo) {
        // Scroll types get fixed names that showIcon and isCustomKey recognise; a one-way scroll
        // with a direction other than up or down falls back to displayName.
        val keyName = when {
            info.type == "directional_mouse_scroll" -> "双向滚轮"
            info.type == "oneway_mouse_scroll" ->
                when (info.extra.direction) {
                    "up" -> "上滚轮"
                    "down" -> "下滚轮"
                    else -> info.displayName
                }

            else -> info.displayName
        }
        showIcon(keyName, info.resolveCompatLabel())
    }

    fun showIcon(name: String, label: String) {
        this.keyName = name

        // A known mouse label takes priority over the name; if neither matches, the method returns
        // early with keyName already updated but the icon unchanged.
        val resId = when (label) {
            // 鼠标键
            "MOUSE_PRIMARY" -> R.drawable.ic_mouse_lbutton
            "MOUSE_SECONDARY" -> R.drawable.ic_mouse_rbutton
            "MOUSE_TERTIARY" -> R.drawable.ic_mouse_middle_button
            "MOUSE_FORWARD" -> R.drawable.ic_mouse_side6_button
            "MOUSE_BACK" -> R.drawable.ic_mouse_side5_button
            else -> when (name) {
                "双向滚轮" -> R.drawable.mouse_unidirectional
                "上滚轮" -> R.drawable.mouse_scroll_up
                "下滚轮" -> R.drawable.mouse_scroll_down
                else -> null
            }
        } ?: return

        // Builds the icon only on the first call that finds a drawable; later calls reuse it.
        val iv = iconView ?: run {
            val v = ImageView(context)

            val lp = FrameLayout.LayoutParams(
                currentSize,
                currentSize
            ).apply {
                gravity = Gravity.CENTER
            }

            v.layoutParams = lp

            v.scaleType = ImageView.ScaleType.CENTER_INSIDE
            v.adjustViewBounds = true
            v.setPadding(
                getCurrentPadding(),
                getCurrentPadding(),
                getCurrentPadding(),
                getCurrentPadding()
            )

            addView(v)
            iconView = v
            v
        }

        iv.setImageResource(resId)
    }

    override val vkPadding: Int
        get() = 4

    /**
     * lock becomes CLICK_TO_SWITCH only for names outside the built-in list; a lock key with a
     * built-in name gets NONE.
     */
    override fun parseMode(mode: String): EditMode {
        return when {
            mode == "movable" -> EditMode.MOVABLE
            mode == "click" -> EditMode.CLICK
            mode == "lock" && isCustomKey() ->
                EditMode.CLICK_TO_SWITCH

            else -> EditMode.NONE
        }
    }

    /**
     * True for any name other than these five, including the initial default; wasd and direction
     * arrow count as built-in even though showIcon has no icon for them.
     */
    fun isCustomKey(): Boolean {
        return keyName !in listOf(
            "上滚轮",
            "下滚轮",
            "双向滚轮",
            "wasd",
            "direction arrow"
        )
    }
}
