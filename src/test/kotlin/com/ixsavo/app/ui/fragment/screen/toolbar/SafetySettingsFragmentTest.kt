package com.ixsavo.app.ui.fragment.screen.toolbar

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.device.model.DeviceSafetyConfig
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.ComposeTree
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import com.tencent.mmkv.MMKV
import json.JsonHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi
import standin.api.addCloudPc

/**
 * Job 37: in a session on a cloud PC, the control centre's cloud PC entry opens the safety settings;
 * the app lock (its row labelled) and the two-way clipboard are turned on there and stored for that
 * PC, and fingerprint unlock is offered.
 */
@RunWith(RobolectricTestRunner::class)
class SafetySettingsFragmentTest {
    @Test
    fun theSafetySwitchesAreStoredForThePc() {
        val opened = ScreenSession.open { userId ->
            StandInApi.state.addCloudPc(userId, 7).apply { online = true; cloud!!.status = "RUNNING" }
        }
        val controlCentre = ScreenSession.openControlCentre(opened)
        ScreenSession.tapText(controlCentre.requireView(), "Cloud PC")
        SignIn.waitFor("the safety settings") { ScreenSession.shownPanel(opened, SafetySettingsFragment::class.java) != null }
        val panel = ScreenSession.shownPanel(opened, SafetySettingsFragment::class.java)!!.requireView()
        assertEquals("App lock", panel.findViewById<TextView>(R.id.tv_safety_settings_00cf).text.toString())

        panel.findViewById<View>(R.id.second_switch).performClick()
        ScreenSession.pastDoubleTap()
        val clipboard = panel.findViewById<View>(R.id.second_compose)
        ComposeTree.layOut(clipboard)
        ComposeTree.nodes(clipboard).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        SignIn.idle()

        val store = MMKV.mmkvWithID("device_safety_config")
        fun stored() = store.decodeString(opened.pc.deviceId, null)?.let { JsonHolder.json.decodeFromString(DeviceSafetyConfig.serializer(), it) }
        SignIn.waitFor("the stored safety settings", { stored() }) { stored()?.allowSyncRemoteClipboard == 1 }
        assertTrue(stored()!!.isAppLockEnable)
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.inner_layout).visibility)

        // Each row turns on, and a second tap asks to turn it off: that needs the fingerprint check,
        // which this phone (no sensor) can't give, so the row stays on.
        for ((row, value) in listOf(R.id.first_compose to { c: DeviceSafetyConfig -> c.needQuitPassword },
            R.id.third_compose to { c -> c.ignoreDoze }, R.id.second_compose to { c -> c.allowSyncRemoteClipboard })) {
            if (value(stored()!!) == 0) {
                ScreenSession.pastDoubleTap()
                tap(panel.findViewById(row))
                SignIn.waitFor("the row stored as on", { stored() }) { value(stored()!!) == 1 }
            }
            ScreenSession.pastDoubleTap()
            tap(panel.findViewById(row))
            val asked = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("This device has no fingerprint sensor.", asked.findViewById<TextView>(android.R.id.message)!!.text.toString())
            asked.dismiss()
            assertEquals(1, value(stored()!!))
        }
    }

    /** Taps the switch of a settings row (its Compose content). */
    private fun tap(row: View) {
        ComposeTree.layOut(row)
        ComposeTree.nodes(row).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        SignIn.idle()
    }
}
