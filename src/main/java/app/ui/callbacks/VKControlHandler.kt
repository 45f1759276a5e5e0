/*
 * Routes two-argument virtual key events into the control fragment, choosing the branch by the
 * kind integer set at construction. Kinds 0 to 3 take a key config and a Boolean and pass them to
 * onVkSelected, also calling onScrollVk for one-way mouse scroll keys. Kind 2 also logs the event
 * and passes true as the third argument. Any other kind treats the arguments as old and new D-pad
 * direction codes and posts gamepad button events.
 */
package app.ui.callbacks

import app.config.ConfigHolder
import app.keyboard.GamepadButton
import app.inputfilter.KeyMappingUtils
import app.stacktrace.Logger2 as Logger
import app.util2.ContextUtil
import app.cynenor.VirtualGamepadButtonEvent
import app.pelrarix.model.ConfigVKInfo
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.tencent.mars.xlog.Log

/**
 * Handles virtual key state changes and D-pad direction changes.
 */
class VKControlHandler(private val fragment: VKControlFragment, private val kind: Int) : Function2<Any?, Any?, Unit> {

    override operator fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val key = p1 as ConfigVKInfo
                val selected = p2 as Boolean
                if(key.type == "oneway_mouse_scroll") {
                    fragment.onScrollVk(key, selected)
                }
                fragment.onVkSelected(key, selected, false)
            }

            1 -> {
                val key = p1 as ConfigVKInfo
                val selected = p2 as Boolean
                if(key.type == "oneway_mouse_scroll") {
                    fragment.onScrollVk(key, selected)
                }
                fragment.onVkSelected(key, selected, false)
            }
            2 ->{
                // 宏键序列按键事件
                val key = p1 as ConfigVKInfo
                val isPressed = p2 as Boolean
                val message = "macro sequence fire: ${KeyMappingUtils.getConfigDisplayName(key)} selected = $isPressed"
                Log.i("[" + Logger.prefix + "][VKControlFragment]", message)
                if(key.type == "oneway_mouse_scroll") {
                    fragment.onScrollVk(key, isPressed)
                }
                fragment.onVkSelected(key, isPressed, true)
            }
            3 -> {
                //选择、触发等等
                val selected = p2 as Boolean
                // p2 is cast first, so a non-Boolean p2 throws even when p1 is not a key config; a
                // p1 that is not a key config otherwise just ends the call.
                val key = p1 as? ConfigVKInfo ?: return
                fragment.onVkSelected(key, selected, false)
            }
            else -> {
                // 方向盘按键
                val old = p1 as Int
                val new = p2 as Int
                // Vibration happens on every direction event while the feature is enabled, even
                // when neither code maps to a direction.
                if (fragment.viewModel.isFeatureEnabled()) {
                    ContextUtil.vibrate()
                }

                val fromDir = when (old) {
                    1 -> GamepadButton.DPAD_LEFT
                    2 -> GamepadButton.DPAD_UP
                    4 -> GamepadButton.DPAD_RIGHT
                    8 -> GamepadButton.DPAD_DOWN
                    else -> null
                }

                val toDir = when (new) {
                    1 -> GamepadButton.DPAD_LEFT
                    2 -> GamepadButton.DPAD_UP
                    4 -> GamepadButton.DPAD_RIGHT
                    8 -> GamepadButton.DPAD_DOWN
                    else -> null
                }
                // Codes other than 1, 2, 4 and 8, such as 0 or 3, give null and post nothing. For
                // example, old 1 and new 4 post DPAD_LEFT with 1 and then DPAD_RIGHT with 0, with
                // the old direction always posted first.
                if (fromDir != null) {
                    ConfigHolder.DEFAULT_CONFIG.post(VirtualGamepadButtonEvent(fromDir, 1))
                }
                if (toDir != null) {
                    ConfigHolder.DEFAULT_CONFIG.post(VirtualGamepadButtonEvent(toDir, 0))
                }
            }
        }
    }
}
