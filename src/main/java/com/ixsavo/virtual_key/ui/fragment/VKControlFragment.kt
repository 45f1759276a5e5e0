/*
 * Hosts the virtual key layout, sets its transparency, and turns key selections and scroll keys
 * into event bus posts, gamepad events or messages sent through VKControlViewModel. onViewCreated
 * starts the collectors and observers, caches controlLayout and registers on
 * ConfigHolder.DEFAULT_CONFIG. onDestroyView undoes that registration. Held keys are tracked in
 * controlViewModel.pressedVkIds, and scrolling is tracked in controlViewModel.scrollController.
 * Both live in a view model scoped to the parent fragment, so onDestroyView must release every
 * still-pressed key and stop scrolling before the view goes away.
 */
package com.ixsavo.virtual_key.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.ControlCollectCoroutine
import app.ui.callbacks.ControlSyncCoroutine
import app.ui.callbacks.SettingChangeObserver
import app.ui.callbacks.VKControlCallback
import app.ui.callbacks.VKControlStateCollector
import androidx.lifecycle.Lifecycle
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.virtual_key.databinding.FragmentVkControlBinding
import com.ixsavo.virtual_key.ui.view.VKControlLayout
import app.events.registerSafely
import events.GamepadResetEvent
import events.KeyTransparencyEvent
import events.QuickZoomEvent
import events.RightMouseModeEvent
import app.cynenor.VirtualGamepadButtonEvent
import app.cynenor.VirtualGamepadTriggerEvent
import fragmentext.launchInView
import app.keyboard.GamepadButton
import app.config.ConfigHolder
import json.JsonHolder
import keyboard.KeyboardSwitchEvent
import kotlinx.coroutines.launch
import app.stacktrace.Logger2 as Logger
import messages.PressMessage
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import plugin.PluginManager
import app.coroutine.ComposeLambda
import app.startup2.StartupPlugin
import app.util2.ContextUtil
import app.util2.HandlerUtil as MainThread
import app.controls.TouchForwardLayout
import androidx.lifecycle.repeatOnLifecycle
import app.viewbinding.viewBinding
import app.plan2.PlanViewModel
import viewmodel.VKControlViewModel
import app.pelrarix.model.ConfigVKUtils
import app.pelrarix.model.ConfigVKInfo
import vkmodel.isLocalKey
import kotlin.math.roundToInt

class VKControlFragment : BlinkFragment() {

    val binding by viewBinding(FragmentVkControlBinding::inflate)

    /**
     * PlanViewModel is scoped to the activity and VKControlViewModel to the parent fragment, so
     * pressed keys and scroll state outlive this fragment's view.
     */
    val viewModel: PlanViewModel by viewModel(ownerProducer = { requireActivity() })
    val controlViewModel: VKControlViewModel by viewModel(ownerProducer = { requireParentFragment() })

    var pendingCallback: TouchForwardLayout? = null

    /**
     * Set in onViewCreated and nulled in onDestroyView together with its onSizeChanged callback,
     * so the layout keeps no lambda that holds this fragment.
     */
    var controlLayout: VKControlLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * A single instance is kept so that the same object added to eventQueue in onViewCreated can
     * be removed in onDestroy.
     */
    private val observer = SettingChangeObserver()
    override fun onDestroy() {
        super.onDestroy()
        controlViewModel.eventQueue.removeObserver(observer)
    }

    override fun onDestroyView() {
        pendingCallback = null
        controlLayout?.onSizeChanged = null
        controlLayout = null
        super.onDestroyView()

        // release pressed keys.
        val pressedVkIds = controlViewModel.pressedVkIds
        // Each pressed id is matched against the active plan's keys by compat label. Ids with no
        // plan, no key list or no matching key are skipped, yet still dropped by the clear below.
        // Local keys are released through eventQueue, and all others get a release message.
        for (i in 0 until pressedVkIds.size) {
            val vkId = pressedVkIds[i]
            val plan = controlViewModel.activePlan ?: continue
            val keys = plan.config.keys ?: continue
            val configVKInfo = keys.firstOrNull { it.resolveCompatLabel() == vkId } ?: continue
            if (isLocalKey(configVKInfo)) {
                controlViewModel.eventQueue.releaseKey(configVKInfo.resolveCompatLabel())
                continue
            }
            VKControlViewModel.send(ConfigVKUtils.toReleaseMessage(configVKInfo))
        }
        pressedVkIds.clear()

        // stop any running scroll.
        val scrollController = controlViewModel.scrollController
        // Clearing the flag and removing scrollTask from the main handler stops a queued scroll
        // step from running after the view is gone.
        scrollController.isScrolling = false
        MainThread.handler().removeCallbacks(scrollController.scrollTask)
        scrollController.activeKeys.clear()
        scrollController.pendingKeys.clear()

        val plan = viewModel.currentPlan.value
        // A gamepad reset is posted only when the current plan is a gamepad plan, so no virtual
        // gamepad input stays held.
        if (plan != null && plan.isGamepad()) {
            ConfigHolder.DEFAULT_CONFIG.post(GamepadResetEvent())
        }
        ConfigHolder.DEFAULT_CONFIG.unregister(
            this@VKControlFragment
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Coroutines in viewLifecycleOwner's scope are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(
            block = ControlCollectCoroutine(this@VKControlFragment)
        )

        viewModel.selectedPlanLiveData.observe(viewLifecycleOwner, VKControlCallback(this@VKControlFragment, 0))

        controlViewModel.liveEvents.observe(viewLifecycleOwner, VKControlCallback(this@VKControlFragment, 1))

        viewModel.planEventsView.observe(viewLifecycleOwner, VKControlCallback(this@VKControlFragment, 2))

        val stateCollector = VKControlStateCollector(this@VKControlFragment)
        val lifecycle = viewLifecycleOwner.lifecycle
        // repeatOnLifecycle reruns stateCollector each time the view reaches STARTED and cancels
        // it when the view drops below STARTED.
        lifecycle.coroutineScope.launch { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { stateCollector(this) } }

        controlViewModel.eventQueue.addObserver(observer)

        binding.controlLayout.apply {
            // Throws if no StartupPlugin is registered. vkTransparency is a percentage, so 60
            // becomes alpha 0.6.
            val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(plugin)
            val settings = (plugin as StartupPlugin).getConfigService()
            setAlpha(settings.vkTransparency / 100.0f)
        }.also {
            controlLayout = it
            it.onSizeChanged = ComposeLambda(23, this@VKControlFragment, it)::invoke
        }
        // Registering here lets @Subscribe methods such as onKeyTransparencyChange receive posts
        // until onDestroyView unregisters.
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this@VKControlFragment)

        launchInView(
            ControlSyncCoroutine(this@VKControlFragment)
        )
    }

    @Subscribe
    fun onKeyTransparencyChange(event: KeyTransparencyEvent) {
        // Same percent-to-alpha mapping as at startup, e.g. 25 gives 0.25.
        binding.controlLayout.setAlpha(event.transparency / 100.0f)
    }

    fun onVkSelected(configVKInfo: ConfigVKInfo, selected: Boolean, fromSwitch: Boolean) {
        // The dispatch id is the compat label, falling back to displayName when the label is
        // empty. The switch keys act on release, when selected is false. right_mouse_mode and
        // quick_zoom post on both press and release, carrying the selected state.
        val dispatchId =
            configVKInfo.resolveCompatLabel().ifEmpty { configVKInfo.displayName }

        if (dispatchId == "visibility_switch" && !selected) {
            controlViewModel.keysVisible.value = !controlViewModel.keysVisible.value
        } else if (dispatchId == "keyboard_switch" && !selected) {
            ConfigHolder.DEFAULT_CONFIG.post(KeyboardSwitchEvent())
        } else if (dispatchId == "right_mouse_mode") {
            ConfigHolder.DEFAULT_CONFIG.post(
                RightMouseModeEvent(selected)
            )
        } else if (dispatchId == "quick_zoom") {
            ConfigHolder.DEFAULT_CONFIG.post(
                QuickZoomEvent(
                    configVKInfo.extra.zoomFactor ?: 1.5f,
                    selected
                )
            )
        }

        // Vibrates only on a real press that did not come from a switch, and only when the feature
        // is enabled.
        if (!fromSwitch && viewModel.isFeatureEnabled() && selected) {
            ContextUtil.vibrate()
        }

        val showName = ConfigVKUtils.showName(configVKInfo)
        val logId = configVKInfo.resolveCompatLabel().ifEmpty { configVKInfo.displayName }
        Logger.info(
            "VKControlViewModel",
            "select vk: showName = $showName, dispatchId = $logId, selected = $selected"
        )
        val type = configVKInfo.type
        // These key types are only logged here. They are neither tracked in pressedVkIds nor sent.
        if (type == "oneway_mouse_scroll" || type == "directional_mouse_scroll"
            || type == "collection_round" || type == "collection_table"
            || type == "macro_key"
        ) {
            return
        }

        val vkId = configVKInfo.resolveCompatLabel().ifEmpty { configVKInfo.displayName }
        val pressedVkIds = controlViewModel.pressedVkIds
        // The id is added on press only if absent and removed on release only if present, so
        // repeated calls leave a single entry.
        val contains = pressedVkIds.contains(vkId)
        if (!selected && contains) {
            pressedVkIds.remove(vkId)
        } else if (selected && !contains) {
            pressedVkIds.add(vkId)
        }

        val plan = controlViewModel.activePlan
        // In a gamepad plan, mapped labels post a gamepad event and return. Both gamepad_xbox and
        // gamepad_ps map to BTN_GUIDE. An unmapped label in a gamepad plan sends nothing.
        if (plan != null && plan.isGamepad()) {
            val button = when (configVKInfo.resolveCompatLabel()) {
                "gamepad_back" -> GamepadButton.BTN_SELECT
                "gamepad_xbox" -> GamepadButton.BTN_GUIDE
                "gamepad_start" -> GamepadButton.BTN_START
                "gamepad_a" -> GamepadButton.BTN_A
                "gamepad_b" -> GamepadButton.BTN_B
                "gamepad_x" -> GamepadButton.BTN_X
                "gamepad_y" -> GamepadButton.BTN_Y
                "gamepad_lb" -> GamepadButton.BTN_LB
                "gamepad_ls" -> GamepadButton.BTN_THUMB_L
                "gamepad_lt" -> GamepadButton.TRIGGER_L
                "gamepad_ps" -> GamepadButton.BTN_GUIDE
                "gamepad_rb" -> GamepadButton.BTN_RB
                "gamepad_rs" -> GamepadButton.BTN_THUMB_R
                "gamepad_rt" -> GamepadButton.TRIGGER_R
                else -> null
            }
            if (button != null) {
                // ordinals 20 and 21 send an analog value instead of a press action
                val ordinal = button.ordinal
                if (ordinal != 20 && ordinal != 21) {
                    // action 0 is press, 1 is release
                    ConfigHolder.DEFAULT_CONFIG.post(VirtualGamepadButtonEvent(button, if (!selected) 1 else 0))
                    return
                }
                // A trigger is sent as full value 1.0 on press and 0.0 on release.
                ConfigHolder.DEFAULT_CONFIG.post(VirtualGamepadTriggerEvent(button, if (selected) 1.0f else 0.0f))
                return
            }
        } else if (selected) {
            // The key is serialized to JSON, wrapped in a PressMessage and serialized again. A
            // failed inner step logs and wraps an empty string. A failed outer step leaves message
            // empty, and it is still sent.
            var message = ""
            val keyJson = try {
                JsonHolder.json.encodeToString(ConfigVKInfo.serializer(), configVKInfo)
            } catch (e: Exception) {
                Logger.error("JsonIO", ConfigVKInfo::class.simpleName ?: "", e)
                ""
            }
            val pressMessage = PressMessage(keyJson)
            try {
                message = JsonHolder.json.encodeToString(PressMessage.serializer(), pressMessage)
            } catch (e: Exception) {
                Logger.error("JsonIO", PressMessage::class.simpleName ?: "", e)
            }
            VKControlViewModel.send(message)
        } else {
            // Release in a non-gamepad plan uses the release message built from the key.
            VKControlViewModel.send(ConfigVKUtils.toReleaseMessage(configVKInfo))
        }
    }

    fun onScrollVk(configVKInfo: ConfigVKInfo, pressed: Boolean) {
        if (pressed) {
            val speedPercent = configVKInfo.extra.sensitivity
            val maxSpeed = 300f
            // the percentage maps to 10%..100% of the maximum speed
            val step = (maxSpeed * 0.9f * speedPercent / 100.0f + 0.1f * maxSpeed).roundToInt()
            val extra = configVKInfo.extra
            val vkId = configVKInfo.id
            if (extra.direction == "up") {
                controlViewModel.scrollController.scroll(step, vkId)
                return
            }
            if (extra.direction == "down") {
                controlViewModel.scrollController.scroll(-step, vkId)
                return
            }
        } else {
            val scrollController = controlViewModel.scrollController
            val vkId = configVKInfo.id
            val activeKeys = scrollController.activeKeys
            // The id is removed from both sets. Scrolling stops only when no other scroll key is
            // active or pending, so releasing one of two held keys keeps scrolling.
            activeKeys.remove(vkId)
            val pendingKeys = scrollController.pendingKeys
            pendingKeys.remove(vkId)
            if (activeKeys.isEmpty() && pendingKeys.isEmpty()) {
                scrollController.isScrolling = false
                MainThread.handler().removeCallbacks(scrollController.scrollTask)
            }
        }
    }
}
