package com.ixsavo.app.ui.fragment.screen.toolbar

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import android.hardware.fingerprint.FingerprintManager
import com.ixsavo.app.DeviceKeyStore
import com.ixsavo.widget.view.GVSwitch
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import app.device.model.DeviceSafetyConfig
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.ComposeTree
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import com.tencent.mmkv.MMKV
import json.JsonHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi
import standin.api.addCloudPc

/**
 * In a session on a cloud PC, the control centre's cloud PC entry opens the safety settings.
 * Each switch is turned on and off there and kept for that PC; turning one off (and fingerprint
 * unlock on) asks for the enrolled finger. The phone's key store is DeviceKeyStore.
 */
@RunWith(RobolectricTestRunner::class)
class SafetySettingsFragmentTest {
    @Test
    fun theSafetySwitchesTurnOnAndOffAndAreStoredForThePc() {
        DeviceKeyStore.install()
        val opened = ScreenSession.open { userId ->
            StandInApi.state.addCloudPc(userId, 7).apply { online = true; cloud!!.status = "RUNNING" }
        }
        val controlCentre = ScreenSession.openControlCentre(opened)
        ScreenSession.tapText(controlCentre.requireView(), "Cloud PC")
        SignIn.waitFor("the safety settings") { ScreenSession.shownPanel(opened, SafetySettingsFragment::class.java) != null }
        val panel = ScreenSession.shownPanel(opened, SafetySettingsFragment::class.java)!!.requireView()
        assertEquals("App lock", panel.findViewById<TextView>(R.id.tv_safety_settings_00cf).text.toString())
        val store = MMKV.mmkvWithID("device_safety_config")
        fun stored() = store.decodeString(opened.pc.deviceId, null)?.let { JsonHolder.json.decodeFromString(DeviceSafetyConfig.serializer(), it) }
        val rows = listOf(R.id.first_compose to { c: DeviceSafetyConfig -> c.needQuitPassword },
            R.id.second_compose to { c -> c.allowSyncRemoteClipboard }, R.id.third_compose to { c -> c.ignoreDoze })

        // A finger is enrolled (without one, SafetySettingsAppLockOffTest: a dialog, the switch stays on).
        // App lock on, fingerprint unlock on after the finger, app lock off after the finger.
        val sensor = Shadow.extract<ShadowFingerprintManager>(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        flip(panel.findViewById(R.id.second_switch))
        SignIn.waitFor("app lock stored as on", { stored() }) { stored()?.isAppLockEnable == true }
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.inner_layout).visibility)
        flip(panel.findViewById(R.id.third_switch))
        sensor.authenticationSucceeds()
        SignIn.waitFor("fingerprint unlock stored as on", { stored() }) { stored()!!.isFingerprintEnabled }
        flip(panel.findViewById(R.id.second_switch))
        sensor.authenticationSucceeds()
        SignIn.waitFor("app lock stored as off", { stored() }) { !stored()!!.isAppLockEnable }
        assertEquals(View.GONE, panel.findViewById<View>(R.id.inner_layout).visibility)
        assertFalse(panel.findViewById<GVSwitch>(R.id.second_switch).isChecked)

        // Each row turns on, then off once the finger is accepted; a wrong finger first leaves the row on.
        for ((row, value) in rows) {
            tap(panel.findViewById(row))
            SignIn.waitFor("the row stored as on", { stored() }) { value(stored()!!) == 1 }
            assertEquals(ToggleableState.On, switchOf(panel.findViewById(row)))
            tap(panel.findViewById(row))
            if (row == rows[0].first) {
                sensor.authenticationFails()
                SignIn.idle()
                assertEquals(1, value(stored()!!))
                assertEquals(ToggleableState.On, switchOf(panel.findViewById(row)))
            }
            sensor.authenticationSucceeds()
            SignIn.waitFor("the row stored as off", { stored() }) { value(stored()!!) == 0 }
            assertEquals(ToggleableState.Off, switchOf(panel.findViewById(row)))
        }
    }

    @After
    fun dropKeyStore() = DeviceKeyStore.uninstall()

    /** Taps a switch of the panel's upper rows (it reports the flip when its 200 ms slide ends). */
    private fun flip(switch: View) {
        switch.performClick()
        ScreenSession.pastDoubleTap()
    }

    /** Taps the switch of a settings row (its Compose content). */
    private fun tap(row: View) {
        ScreenSession.pastDoubleTap()
        ComposeTree.layOut(row)
        ComposeTree.nodes(row).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        SignIn.idle()
    }

    /** What the switch of a settings row shows. */
    private fun switchOf(row: View): ToggleableState {
        ComposeTree.layOut(row)
        return ComposeTree.nodes(row).firstNotNullOf { it.config.getOrNull(SemanticsProperties.ToggleableState) }
    }
}
