package app.ui.callbacks

import androidx.core.view.children
import app.control.InputRouter
import app.controls.DirectionPadView
import app.controls.ExpandableKeyView
import app.controls.JoystickView
import app.controls.KeyBindView
import app.controls.KeyLabelView
import app.controls.KeyView
import app.controls.MacroKeyView
import app.controls.VirtualKeyWheel
import app.controls.VkWidget
import app.inputfilter.KeyMappingUtils
import app.pelrarix.model.ConfigVKInfo
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.MacroStep
import app.ui3.getDrawableCompat
import app.util2.dpToPx
import app.widget.EditMode
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.fragment.code
import com.ixsavo.virtual_key.ui.fragment.collectionCount
import com.ixsavo.virtual_key.ui.fragment.isMouseKey
import com.ixsavo.virtual_key.ui.fragment.rateX
import com.ixsavo.virtual_key.ui.fragment.rateY
import com.ixsavo.virtual_key.ui.fragment.title
import com.ixsavo.virtual_key.ui.fragment.touchMode
import com.ixsavo.virtual_key.ui.view.VKControlLayout
import kotlinx.coroutines.CoroutineScope
import vkconfig.ConfigVKTypes

/** Follows the plan in use: the control model's active plan is always the one shown. */
class ControlCollectCoroutine(private val fragment: VKControlFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.planUpdates.collect { holder ->
            fragment.controlViewModel.activePlan = holder
            // The binding's layout: this starts within onViewCreated, before controlLayout is set.
            showPlanKeys(fragment, fragment.binding.controlLayout, holder)
            fragment.controlLayout?.updateAllVisibility()
        }
    }
}

/**
 * Puts the keys of [plan] on the overlay in place of the ones shown before. Each key view carries
 * its ConfigVKInfo as its tag (the overlay's visibility rules and the selection listener read it)
 * and reports presses and releases to [VKControlHandler], which sends them to the PC. Keys inside a
 * collection are left to their collection key.
 */
internal fun showPlanKeys(fragment: VKControlFragment, layout: VKControlLayout, plan: ControlLayoutHolder?) {
    for (old in layout.children.filter { it.tag is ConfigVKInfo }.toList()) {
        layout.removeView(old)
    }
    val keys = plan?.data?.keys ?: return
    val context = layout.context
    for (key in keys) {
        if (key.collectionInfo != null) continue
        val widget: VkWidget = when (key.type) {
            "macro_key" -> MacroKeyView(context).apply {
                setKeyTitle(key.title)
                setMacroSequenceLoader { macroSteps(key) }
                setKeyFireListener(VKControlHandler(fragment, 2))
            }

            // A collection key holds the plan's keys whose collection_info names it, one per slot;
            // the key picked from its wheel or grid is pressed and released.
            "collection_round" -> VirtualKeyWheel(context, 0).apply {
                setKeyTitle(key.title)
                setKeys(KeyMappingUtils.indexByCollection(key.id, keys, key.extra.collectionCount ?: 2), -1)
                setKeyFireListener(VKControlHandler(fragment, 3))
            }

            "collection_table" -> ExpandableKeyView(context, 0, layout, true).apply {
                setKeyTitle(key.title)
                setKeys(KeyMappingUtils.indexByCollection(key.id, keys, key.extra.collectionCount ?: 2), -1)
                setKeyFireListener(VKControlHandler(fragment, 3))
            }

            // A letter wheel (W+A+S+D, arrows) presses the keys of the pushed direction; a gamepad
            // stick sends its stick position (InputRouter).
            "letter_wheel" -> letterWheel(fragment, key)

            "combination_key" -> KeyView(context).apply {
                setKeyTitle(key.title)
                setKeyName(key.displayName, false)
            }

            "oneway_mouse_scroll", "directional_mouse_scroll" -> KeyBindView(context).apply { applyInfo(key) }

            "direction_swipehold" -> if (key.code() == "gamepad_dpad") {
                DirectionPadView(context).apply {
                    setIcons(
                        R.drawable.key_indication_dpad_top,
                        R.drawable.key_indication_dpad_right,
                        R.drawable.key_indication_dpad_bottom,
                        R.drawable.key_indication_dpad_left
                    )
                    setCenterMargin(dpToPx(9))
                    setContainerPadding(dpToPx(12))
                    setBackgroundResource(R.drawable.product_bg_res_custom)
                    setOnDirectionChangeListener(VKControlHandler(fragment, 4))
                }
            } else {
                letterWheel(fragment, key)
            }

            "function_key", "single_key" -> when {
                key.isMouseKey() -> KeyBindView(context).apply { applyInfo(key) }
                ConfigVKTypes.isUniqueFunctionKey(key) -> when (key.code()) {
                    "visibility_switch" -> R.drawable.view_icon_hand
                    "right_mouse_mode" -> R.drawable.product_icon_res_select_target
                    "quick_zoom" -> R.drawable.product_icon_res_quick_zoom
                    "keyboard_switch" -> R.drawable.product_icon_res_keyboard_switch
                    else -> null
                }?.let { icon -> KeyLabelView(context).apply { setIconDrawable(getDrawableCompat(icon)) } }

                else -> KeyLabelView(context).apply { setKeyBinding(key.displayName, key.title) }
            }

            else -> null
        } ?: continue
        widget.tag = key
        // "click" keys are down while touched, "lock" keys toggle on each tap, "movable" keys are
        // held while dragged.
        widget.setWidgetMode(
            "mode_vk",
            when (key.touchMode()) {
                "lock" -> EditMode.CLICK
                "movable" -> EditMode.CLICK_TO_SWITCH
                else -> EditMode.NONE
            }
        )
        widget.setEnableDrag(false)
        // A D-pad or a wheel reports its directions itself (above), not as a pressed key.
        if (widget !is DirectionPadView && widget !is JoystickView) widget.selectionListener = VKControlHandler(fragment, 0)
        layout.addView(widget)
        widget.setInitRateAndSize(key.rateX(), key.rateY(), key.icon.radius)
        key.icon.alpha?.let { widget.idleAlpha = it / 100f }
    }
}

private fun letterWheel(fragment: VKControlFragment, key: ConfigVKInfo): JoystickView =
    JoystickView(fragment.requireContext(), null, 30).apply {
        setWheelLabel(key.code())
        setDeadZonePercentage(key.extra.deadZonePercent)
        directionListener = InputRouter(key.code(), fragment, this)
    }

/**
 * The steps of a macro key as its view runs them: each stored step's key (code and name) becomes a
 * plain key of that name, which is pressed and released like a key of the plan.
 */
private fun macroSteps(macro: ConfigVKInfo): List<MacroStep> = macro.macroSequence.orEmpty().map { step ->
    val key = step.key?.let {
        ConfigVKInfo(id = "${macro.id}_${it.name}", type = "single_key", vkLabel = it.name, displayName = it.name, icon = macro.icon)
    }
    MacroStep(step.type ?: "", key, step.delay)
}
