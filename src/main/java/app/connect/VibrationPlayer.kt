/*
 * Replays recorded rumble motor levels onto devices, then schedules the next pass. Each device
 * state needs a nonzero motor and an update within the last 500 ms. Such a state vibrates the
 * phone when its id is Int.MIN_VALUE and simulated vibration is enabled. Otherwise it drives the
 * matching input device's vibrators for 50 ms. Afterwards, if any state still has a motor on, a
 * DelayedVibrationJob is launched, which calls play again 50 ms later. The loop ends once every
 * motor reads zero.
 */
package app.connect

import android.os.Build
import android.os.VibrationEffect
import app.executors.ActivityUtils
import app.util2.ContextUtil
import plugin.PluginManager
import app.startup2.StartupPlugin
import account.api.SettingsStore
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class VibrationPlayer(
    private val controller: VirtualGamepadHandler
) {
    fun play() {
        for (entry in controller.deviceStates.entries) {
            val motorState = entry.value.first
            val timestamp = entry.value.second
            val deviceId = entry.key

            // only states updated within the last 500 ms are replayed
            val isActive =
                (motorState.leftMotor > 0 || motorState.rightMotor > 0) &&
                        System.currentTimeMillis() - timestamp < 500

            // The plugin lookup, install and config read run for every entry before the activity
            // check. A missing StartupPlugin therefore throws IllegalStateException even for idle
            // entries.
            val plugin = PluginManager.registeredPlugins
                .firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException(
                    "No IPlugin of ${StartupPlugin::class} was found! Has you register it?"
                )

            PluginManager.installPlugin(plugin)

            val startupPlugin = plugin as StartupPlugin
            val config = startupPlugin.getConfigService() as SettingsStore
            val useSimulatedVibration = config.simulateVibrate

            if (!isActive) continue

            // Int.MIN_VALUE has no input device behind it; use simulated vibration when enabled
            if (deviceId == Int.MIN_VALUE && useSimulatedVibration) {
                val leftMotor = motorState.leftMotor
                if (leftMotor in 1..255) {
                    ContextUtil.vibrateWithDuration(leftMotor, 50L)
                    continue
                }

                if (motorState.rightMotor in 1..255) {
                    ContextUtil.vibrateWithDuration(motorState.rightMotor, 50L)
                    continue
                }

                continue
            }

            // Device ids not in the current device list from the input service are skipped.
            val inputDevice = VirtualGamepadHandler.inputDeviceService()
                .getDevices(false)
                .firstOrNull { it.id == deviceId } ?: continue

            val maybePulse = listOf(50L to motorState.leftMotor, 50L to motorState.rightMotor)

            // before Android 12: single vibrator, duration only
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // Only the first pulse's 50 ms duration is used here, and the motor levels are
                // ignored.
                val pulse = maybePulse.getOrNull(0)

                if (pulse != null) {
                    val duration = pulse.first

                    if (duration > 0) {

                        inputDevice.vibrator.vibrate(duration)
                    }
                }
                continue
            }


            // Android 12 and later: one effect per vibrator
            if (inputDevice.vibratorManager.defaultVibrator.hasVibrator()) {
                val vibratorIds = inputDevice.vibratorManager.vibratorIds

                for ((index, id) in vibratorIds.withIndex()) {

                    // The vibrator at position 0 gets the left motor pulse and position 1 the
                    // right. Any further vibrators get none because getOrNull returns null.
                    val pulse = if (maybePulse.size == 1) maybePulse.first() else maybePulse.getOrNull(index)

                    if (pulse != null) {
                        val duration = pulse.first
                        val amplitude = pulse.second

                        // A motor level of 0 leaves that vibrator untouched, so a left-only rumble
                        // drives just the first vibrator.
                        if (duration > 0 && amplitude in 1..255) {
                            inputDevice.vibratorManager.getVibrator(id)
                                .vibrate(VibrationEffect.createOneShot(duration, amplitude))
                        }
                    }
                }
            }
        }

        // Only one DelayedVibrationJob is launched per pass, by the first entry with a motor on,
        // whatever that entry's timestamp.
        if (controller.deviceStates.isNotEmpty()) {
            for (entry in controller.deviceStates.entries) {
                val motorState = entry.value.first

                if (!(motorState.leftMotor > 0 || motorState.rightMotor > 0))
                    continue

                controller.lifecycleScope.launch {
                    DelayedVibrationJob(controller).run()
                }

                break
            }
        }
    }
}
