package app.virtualkey

import com.ixsavo.app.R
import app.util2.resString

/**
 * 方向键类
 */
class DirectionKey(
        vkId: String,
        type: String,
        label: String,
        displayName: String,
        val weight: Float,
        private var _repeatCount: Int?
) : VirtualKey(
    vkId,
    type,
    label,
    displayName
) {
    /**
     * 获取标签显示文本
     */
    override fun getLabelText(): String {
        // Only these type and label pairs have text. Every other combination returns an empty
        // string.
        return when (type) {
            "direction_swipehold" -> {
                // Labels must match exactly, including the order of the joined key names.
                when (label) {
                    "DPAD_UP+DPAD_LEFT+DPAD_DOWN+DPAD_RIGHT" -> resString(R.string.left_rocker_all_display_text)
                    "W+A+S+D" -> resString(R.string.keyboard_wasd)
                    else -> ""
                }
            }
            "letter_wheel" -> resString(R.string.keyboard_wasd)
            else -> ""
        }
    }

    /**
     * 获取重复次数
     */
    var repeatCount: Int?
        get() = _repeatCount
        set(value) {
            _repeatCount = value
        }

    /** The stored count, 0 when none is set (the key editor's layout toggle: 0 = first option). */
    fun resolvedRepeatCount(): Int = _repeatCount ?: 0

    /** The bound quadrant count read from the config's bindQuadrant; 0 when none is bound. */
    fun quadrantCount(): Int = resolvedRepeatCount()
}
