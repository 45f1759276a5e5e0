package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Looper
import android.view.View
import app.device.model.DeviceSafetyConfig
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import com.tencent.mmkv.MMKV
import json.JsonHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A rule it rests on: from Android 14 turning the app lock off asks to authenticate first. */
@RunWith(RobolectricTestRunner::class)
class SafetySettingsAppLockOffTest {
    /** Without a fingerprint sensor the authentication cannot run: a dialog says so and the lock stays on, on the switch too. */
    @Test
    fun turningTheAppLockOffNeedsAuthentication() {
        val opened = ScreenSession.open()
        val panel = ScreenSession.panel(opened, R.id.safetySettings, SafetySettingsFragment::class.java)
        val unlock = panel.requireView().findViewById<com.ixsavo.widget.view.GVSwitch>(R.id.second_switch)
        unlock.performClick()
        SignIn.idle()
        assertTrue(opened.activity.viewModel.safetyConfigLiveData.value!!.isAppLockEnable)

        // The switch ignores a tap within 500 ms of the last one, so the user taps again a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        unlock.performClick()
        SignIn.idle()

        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue(opened.activity.viewModel.safetyConfigLiveData.value!!.isAppLockEnable)
        // The switch shows the lock as on again, as it is kept.
        assertTrue(unlock.isChecked)
        val store = MMKV.mmkvWithID("device_safety_config")
        SignIn.waitFor("the stored safety settings", { store.decodeString(opened.pc.deviceId, null) }) {
            store.decodeString(opened.pc.deviceId, null) != null
        }
        assertTrue(JsonHolder.json.decodeFromString(DeviceSafetyConfig.serializer(), store.decodeString(opened.pc.deviceId, null)!!).isAppLockEnable)
    }
}
