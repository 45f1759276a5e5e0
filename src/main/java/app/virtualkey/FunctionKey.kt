/*
 * Function key whose label selects its display text from string resources.
 */
package app.virtualkey

import com.ixsavo.app.R
import app.util2.resString

/**
 * 功能键类
 */
open class FunctionKey(
    vkId: String,
    label: String,
    displayName: String
) : VirtualKey(vkId, "function_key", label, displayName) {
    /**
     * 获取标签显示文本
     */
    override fun getLabelText(): String {
        // Labels other than the two known modes get empty text.
        return when (label) {
            "right_mouse_mode" -> resString(R.string.right_mouse_mode)
            "keyboard_switch" -> resString(R.string.full_screen_keyboard)
            else -> ""
        }
    }
}
