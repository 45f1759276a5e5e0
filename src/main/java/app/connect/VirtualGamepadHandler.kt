/*
 * Keeps four controller slots, each holding a physical gamepad's device id or Int.MIN_VALUE for
 * the on-screen gamepad, and reports slot changes and input to the remote session as JSON control
 * events. Slots change only through assignSlot and releaseSlot, which also create or drop that
 * device's DeviceState in snapshots and send a connect or disconnect event carrying the slot
 * index. syncDevices matches slots to the attached gamepads when the session's connected value
 * changes, on resume and on input-device events. Event-bus handlers add, remove and update the
 * on-screen pad. sendSnapshot turns a DeviceState into a GamepadKeyEvent, and motor states from
 * the remote side go to the device in the named slot.
 */
package app.connect

import app.config.ConfigHolder
import app.connect2.ConnectError
import app.connect2.ConnectState
import app.connect2.StreamerCallback
import app.controldata.DImageryEvent
import app.controller.RemoteDeviceSession
import app.events.registerSafely
import app.executors.ActivityUtils
import app.gamepad.MotorState
import app.keyboard.GamepadInputHandler
import app.input3.InputDeviceService
import app.inputplugin.InputDevicePlugin
import json.JsonHolder
import app.keyboard.GamepadButton
import app.keyboard.GamepadListener as Listener
import plugin.PluginManager
import gesture.GamepadConnectEvent
import gesture.GamepadDisconnectEvent
import gesture.GamepadKeyEvent
import app.sync.RoomServicePlugin
import app.snapshot.DeviceState
import app.stacktrace.Logger2
import app.view.AbstractViewPresenter
import app.cynenor.ConditionalHintEvent
import app.cynenor.ShowHintEvent
import app.cynenor.VirtualGamepadButtonEvent
import app.cynenor.VirtualGamepadJoystickEvent
import app.cynenor.VirtualGamepadSnapshotEvent
import app.cynenor.VirtualGamepadTriggerEvent
import org.greenrobot.eventbus.Subscribe as EventHandler
import app.input3.InputDeviceKinds
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Presenter that maps connected gamepads and the on-screen virtual gamepad to controller slots
 * and forwards their state over the streamer connection. Requires [RoomServicePlugin] and
 * [InputDevicePlugin] to be registered with [PluginManager].
 */
class VirtualGamepadHandler(
    private val deviceId: String,
    private val inputHandler: GamepadInputHandler,
) : AbstractViewPresenter(), StreamerCallback {
    /**
     * Set once in init from the RoomServicePlugin's room service; every send below is skipped
     * while it is null.
     */
    private val socket: RemoteDeviceSession?

    /** The streamer connection the slot events go over; null when the device has none. */
    val controlChannel: RemoteDeviceSession? get() = socket

    init {
        // Construction fails with IllegalStateException unless a RoomServicePlugin is already
        // registered.
        val plugin =
            PluginManager.registeredPlugins.find { it is RoomServicePlugin }
                ?: throw IllegalStateException(
                    "No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?"
                )

        PluginManager.installPlugin(plugin)
        socket = (plugin as RoomServicePlugin).roomService.getDevice(deviceId)
    }

    /**
     * The StreamerCallback hooks do nothing here; connection changes reach this presenter through
     * the connected observer set up in onAttach.
     */
    override fun onConnected() {
    }

    override fun onDisconnected() {
    }

    override fun onPositionChanged(position: Long) {
    }

    override fun onErrorReceived(state: ConnectState) {
    }

    override fun onStatusChanged(error: ConnectError) {
    }

    override fun onStreamEnded() {
    }

    companion object {
        fun inputDeviceService(): InputDeviceService {
            // Looked up again on every call, so each syncDevices runs this search and
            // installPlugin once more; throws if no InputDevicePlugin is registered.
            val plugin =
                PluginManager.registeredPlugins.find { it is InputDevicePlugin }
                    ?: throw IllegalStateException(
                        "No IPlugin of ${InputDevicePlugin::class} was found! Has you register it?"
                    )

            PluginManager.installPlugin(plugin)
            return (plugin as InputDevicePlugin).deviceService
        }
    }

    /**
     * Holds an entry exactly for the devices that currently own a slot: assignSlot adds it and
     * releaseSlot removes it.
     */
    val snapshots = mutableMapOf<Int, DeviceState>()

    /**
     * The last motor state per device id with the time it arrived; VibrationPlayer replays the
     * recent ones. Int.MIN_VALUE is the on-screen gamepad.
     */
    val deviceStates = mutableMapOf<Int, Pair<MotorState, Long>>()

    /** Records the motor state the PC sent for a slot against that slot's device and plays it. */
    fun vibrate(state: MotorState) {
        // Returns without effect when state.index is outside 0..3 or names an empty slot; e.g.
        // index 1 with slots[1] = 7 stores the state under device 7.
        val deviceId = slots.getOrNull(state.index) ?: return
        deviceStates[deviceId] = state to System.currentTimeMillis()
        VibrationPlayer(this).play()
    }

    // Device id per controller slot; Int.MIN_VALUE marks the on-screen virtual gamepad.
    val slots = MutableList<Int?>(4) { null }

    /** Feeds the physical gamepads' input into their slots' snapshots. */
    private val deviceWriter = DeviceInputWriter(this)
    private val inputStates = mutableMapOf<Int, DeviceState>()

    @EventHandler
    fun connectVirtualGamepad(event: ConditionalHintEvent) {
        // Raised by a ConditionalHintEvent; does nothing if the on-screen pad already holds a
        // slot.
        val deviceId = Int.MIN_VALUE

        if (slots.contains(deviceId)) return

        var slot = slots.indexOfFirst { it == null }
        // When all four slots are taken, the device in the last slot is released so that
        // assignSlot then gives index 3 to the on-screen pad; every entry is non-null at this
        // point.
        if (slot < 0) {
            val toEvict = slots.last()!!
            releaseSlot(toEvict)
        }

        assignSlot(deviceId)
    }

    @EventHandler
    fun disconnectVirtualGamepad(event: ShowHintEvent) {
        val deviceId = Int.MIN_VALUE

        // No-op when the on-screen pad holds no slot.
        releaseSlot(deviceId)
    }

    override fun onAttach() {
        super.onAttach()

        socket?.addCallback(this)
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
        inputHandler.listeners.add(deviceWriter)

        // Each change in the session's connected value resyncs the slots with the attached
        // gamepads.
        socket?.connected?.observe(this) {
            syncDevices()
        }
    }

    override fun onDetach() {
        super.onDetach()

        socket?.removeCallback(this)
        ConfigHolder.DEFAULT_CONFIG.unregister(this)

        // Releasing each occupied slot sends a disconnect event per slot while the session exists
        // and empties snapshots.
        for (i in slots.indices)
            slots[i]?.let { releaseSlot(it) }

        inputHandler.listeners.remove(deviceWriter)
    }

    override fun onResume() {
        super.onResume()

        // Picks up gamepads attached or removed while the presenter was not resumed.
        syncDevices()
    }

    override fun onStop() {
        super.onStop()

        // Only the buttons are cleared, so the remote side sees every button released; trigger and
        // stick values keep their last values. The event is sent directly instead of through
        // dispatchSnapshot, so it goes out during onStop itself.
        for (i in slots.indices) {
            val deviceId = slots[i] ?: continue
            snapshots[deviceId]?.let { state ->
                state.buttons.clear()
                sendSnapshot(i, state)
            }
        }

        inputHandler.clear()
    }

    /**
     * Takes the lowest free index, and does nothing if the device already has a slot or all four
     * are full. The new snapshot starts from an empty DeviceState.
     */
    private fun assignSlot(deviceId: Int) {
        if (slots.contains(deviceId)) return
        val slot = slots.indexOfFirst { it == null }
        if (slot < 0) return
        slots[slot] = deviceId
        snapshots[deviceId] = DeviceState()
        if (socket != null) {
            val event = GamepadConnectEvent(index = slot)
            val content = try {
                JsonHolder.json.encodeToString(GamepadConnectEvent.serializer(), event)
            } catch (e: Exception) {
                Logger2.error("JsonIO", GamepadConnectEvent::class.simpleName ?: "", e)
                ""
            }
            socket.sendControlEvent2(content)
        }
    }

    private fun releaseSlot(deviceId: Int) {
        // Does nothing for a device without a slot; otherwise the disconnect event carries the
        // index the device held.
        val slot = slots.indexOfFirst { it == deviceId }
        if (slot < 0) return
        slots[slot] = null
        snapshots.remove(deviceId)
        if (socket != null) {
            val event = GamepadDisconnectEvent(index = slot)
            val content = try {
                JsonHolder.json.encodeToString(GamepadDisconnectEvent.serializer(), event)
            } catch (e: Exception) {
                Logger2.error("JsonIO", GamepadDisconnectEvent::class.simpleName ?: "", e)
                ""
            }
            socket.sendControlEvent2(content)
        }
    }

    @EventHandler
    fun onInputDeviceConnect(event: InputDeviceConnectEvent) {
        // The connected flag is not read, so removals resync the slots just as additions do.
        val device = event.device

        // Only gamepads trigger a resync.
        if (!InputDeviceKinds.isGamepad(device))
            return

        syncDevices()
    }

    private fun syncDevices() {
        // Only devices that InputDeviceKinds classes as gamepads take part.
        val gamepads = inputDeviceService().getDevices(false)
            .filter { InputDeviceKinds.isGamepad(it) }

        // UNPLUG INVALID STATES
        for (i in slots.indices) {
            // Empty slots also pass this test, but the null check below skips them; the on-screen
            // pad is never released here. Example: slots [5, MIN_VALUE, null, 9] with gamepads 5
            // and 12 attached releases 9.
            val methodInvalid =
                !gamepads.any { it.id == slots[i] } && slots[i] != Int.MIN_VALUE

            if (methodInvalid)
                slots[i]?.let { releaseSlot(it) }
        }

        // Unslotted gamepads are assigned in listing order while free slots remain; in the example
        // 12 gets index 2, and gamepads beyond four slots get none.
        for (i in gamepads.indices) {
            val methodInvalid =
                slots.contains(gamepads[i].id)

            if (methodInvalid)
                continue

            if (slots.any { it == null })
                assignSlot(gamepads[i].id)
        }
    }

    /**
     * Sends from the presenter's lifecycleScope; the coroutine reads the shared, mutable state
     * when it runs, so it sends the values current at that time.
     */
    fun dispatchSnapshot(slot: Int, state: DeviceState) {
        lifecycleScope.launch {
            sendSnapshot(slot, state)
        }
    }

    private fun sendSnapshot(slot: Int, state: DeviceState) {
        // Each button whose action is 0 and that has a mask is ORed in; e.g. masks 0x1000 and
        // 0x2000 both at action 0 give 0x3000, and buttons without a mask are skipped.
        var buttons = 0
        for ((key, pressed) in state.buttons) {
            val value = pressed
            // Buttons whose recorded action is 0 are reported as pressed
            if (value != 0) continue
            buttons = buttons or (key.mask ?: continue)
        }

        // Android Index: leftY/rightY up/down is already negative, need to invert
        val event = GamepadKeyEvent(
            index = slot,
            buttonStateFlags = buttons,
            triggerLAxis = (state.leftTrigger * 255).toInt(),
            triggerRAxis = (state.rightTrigger * 255).toInt(),
            joystickLAxisX = (state.leftX * 32767).toInt(),
            joystickLAxisY = (-state.leftY * 32767).toInt(),
            joystickRAxisX = (state.rightX * 32767).toInt(),
            joystickRAxisY = (-state.rightY * 32767).toInt(),
        )

        if (socket != null) {
            val content = try {
                JsonHolder.json.encodeToString(GamepadKeyEvent.serializer(), event)
            } catch (e: Exception) {
                Logger2.error("JsonIO", GamepadKeyEvent::class.simpleName ?: "", e)
                ""
            }
            socket.sendControlEvent2(content)
        }
    }

    private val listener = object : Listener {
        override fun onButton(button: GamepadButton, action: Int) {
            snapshots[Int.MIN_VALUE]?.let { state ->
                val slot = slots.indexOfFirst { it == Int.MIN_VALUE }

                if (slot < 0)
                    return

                state.buttons[button] = action
                dispatchSnapshot(slot, state)
            }
        }

        override fun onTrigger(trigger: GamepadButton, value: Float) {
            snapshots[Int.MIN_VALUE]?.let { state ->
                val slot = slots.indexOfFirst { it == Int.MIN_VALUE }

                if (slot < 0)
                    return

                if (trigger == GamepadButton.TRIGGER_L) {
                    state.leftTrigger = value
                } else if (trigger == GamepadButton.TRIGGER_R) {
                    state.rightTrigger = value
                }
                dispatchSnapshot(slot, state)
            }
        }

        override fun onJoystick(
            primary: GamepadButton,
            yAxisDown: Boolean,
            x: Float,
            y: Float
        ) {
            snapshots[Int.MIN_VALUE]?.let { state ->
                val slot = slots.indexOfFirst { it == Int.MIN_VALUE }

                if (slot < 0)
                    return

                if (primary == GamepadButton.JOYSTICK_L) {
                    state.leftX = x
                    state.leftY = if (yAxisDown) y else -y
                } else if (primary == GamepadButton.JOYSTICK_R) {
                    state.rightX = x
                    state.rightY = if (yAxisDown) y else -y
                }
                dispatchSnapshot(slot, state)
            }
        }
    }

    override fun onReceiveControlData(data: String) {
        // Only MotorState messages are handled; vibrate runs on lifecycleScope, so slots and
        // deviceStates are read there rather than on the callback's thread.
        when (val event = DImageryEvent.Companion.controlVariety(data)) {
            is MotorState -> {
                lifecycleScope.launch {
                    vibrate(event)
                }
            }
        }
    }

    @EventHandler
    fun updateVirtualGamepadSnapshot(event: VirtualGamepadSnapshotEvent) {
        // Ignored unless the on-screen pad holds a slot and so has a snapshot.
        snapshots[Int.MIN_VALUE]?.let { state ->
            val slot = slots.indexOfFirst { it == Int.MIN_VALUE }

            if (slot < 0)
                return

            when (event) {
                is VirtualGamepadButtonEvent -> {
                    // Stores the raw action; sendSnapshot counts the button as pressed only while
                    // it is 0.
                    state.buttons[event.keyType] = event.action
                }
                is VirtualGamepadTriggerEvent -> {
                    // Trigger events naming any other key still trigger a resend of the unchanged
                    // state.
                    if (event.keyType == GamepadButton.TRIGGER_L)
                        state.leftTrigger = event.axis
                    else if (event.keyType == GamepadButton.TRIGGER_R)
                        state.rightTrigger = event.axis
                }
                is VirtualGamepadJoystickEvent -> {
                    if (event.keyType == GamepadButton.JOYSTICK_L) {
                        // Axes are stored as received; sendSnapshot negates Y when building the
                        // event.
                        state.leftX = event.axisX
                        state.leftY = event.axisY
                    } else if (event.keyType == GamepadButton.JOYSTICK_R) {
                        state.rightX = event.axisX
                        state.rightY = event.axisY
                    }
                }
            }

            dispatchSnapshot(slot, state)
        }
    }
}
