/*
 * Snaps raw sensor angles to one of four quarter-turn indices kept in the shared
 * WheelActionListener, and acts only when that index changes. On a change it reads the
 * ScreenActivity from the listener's holder and checks its view model, its SettingsStore selection
 * and the system auto-rotate setting. It may then set requestedOrientation to UNSPECIFIED so the
 * system can rotate.
 */
package app.orientation

import account.api.SettingsStore
import android.app.Application
import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.provider.Settings
import android.view.OrientationEventListener
import app.debug.runDebugOnly
import app.dispatch2.TaggedHolder
import app.dispatch3.WheelActionListener
import app.executors.ActivityUtils
import app.stacktrace.Logger2
import com.ixsavo.app.ui.activity.ScreenActivity

class ScreenOrientationListener(
    private val state: WheelActionListener,
    application: Application,
) : OrientationEventListener(application, SensorManager.SENSOR_DELAY_UI) {
    override fun onOrientationChanged(orientation: Int) {
        runDebugOnly {
            Logger2.info(TAG, "OrientationProvider $orientation")
        }
        // Negative angles, such as -1 when the device lies flat, reset the index to -1, so the
        // next angle inside a zone registers as a change.
        if (orientation < 0) {
            state.lastOrientation = -1
            return
        }
        val lastOrientation = state.lastOrientation
        // Snap the sensor angle to a quarter turn; angles between the zones keep the last value
        val newOrientation =
            if ((orientation > 340) || (orientation < 20)) {
                0
            } else if ((orientation in 71..109)) {
                1
            } else if ((orientation in 161..199)) {
                2
            } else if ((orientation in 251..289)) {
                3
            } else {
                lastOrientation
            }
        if (newOrientation != lastOrientation) {
            Logger2.info(TAG, "orientation changed: $lastOrientation -> $newOrientation")
            state.lastOrientation = newOrientation
            val activity = (state.holder as TaggedHolder).value as ScreenActivity
            val viewModel = activity.viewModel
            if (viewModel.rotationFlag.d() != false || viewModel.rotationItems.isEmpty()) {
                val controlMode = activity.viewModel.controlMode.d()
                val selected = (activity.settings as SettingsStore).selected
                Logger2.info(
                    "ScreenActivity",
                    "rotation: $newOrientation, controlMode: $controlMode, select $selected" +
                        ", enableAutoRotate ${activity.enableAutoRotate}",
                )
                // 1 when the system auto-rotate setting is on
                var autoRotate = 0
                try {
                    // When the setting is absent the exception is printed and autoRotate stays 0,
                    // so no rotation change is made.
                    autoRotate = Settings.System.getInt(activity.contentResolver, "accelerometer_rotation")
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                }
                if (autoRotate == 1) {
                    // Parity 0 covers indices 0 and 2, and parity 1 covers 1 and 3.
                    // enableAutoRotate is set when parity 0 meets an unselected setting, parity 1
                    // meets a selected one, or rotationFlag.d() is true, and nothing here clears
                    // it again.
                    val parity = newOrientation % 2
                    if (parity == 0 && !selected ||
                        parity != 0 && selected ||
                        activity.viewModel.rotationFlag.d() == true
                    ) {
                        activity.enableAutoRotate = true
                    }
                    if (activity.enableAutoRotate) {
                        // Unlocks only when the layout disagrees with the sensor: a landscape
                        // layout at index 0 or 2, or a portrait layout at index 1 or 3.
                        if (ActivityUtils.isLandscape(activity) && parity == 0) {
                            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        } else if (!ActivityUtils.isLandscape(activity) && parity != 0) {
                            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "ScreenOrientationListener"
    }
}
