package com.ixsavo.app.ui.fragment.screen.toolbar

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

/** Job 37: turning the app lock on in the session's safety panel stores it for that PC and offers fingerprint unlock. */
@RunWith(RobolectricTestRunner::class)
class SafetySettingsFragmentTest {
    @Test
    fun turningTheAppLockOnIsStoredForThePc() {
        val opened = ScreenSession.open()
        val panel = ScreenSession.panel(opened, R.id.safetySettings, SafetySettingsFragment::class.java)
        val unlock = panel.requireView().findViewById<com.ixsavo.widget.view.GVSwitch>(R.id.second_switch)

        unlock.performClick()
        SignIn.idle()

        val store = MMKV.mmkvWithID("device_safety_config")
        SignIn.waitFor("the stored safety settings", { store.decodeString(opened.pc.deviceId, null) }) {
            store.decodeString(opened.pc.deviceId, null) != null
        }
        val stored = JsonHolder.json.decodeFromString(DeviceSafetyConfig.serializer(), store.decodeString(opened.pc.deviceId, null)!!)
        assertTrue(stored.isAppLockEnable)
        assertTrue(opened.activity.viewModel.safetyConfigLiveData.value!!.isAppLockEnable)
        assertEquals(View.VISIBLE, panel.requireView().findViewById<View>(R.id.second_constraint_layout).visibility)
    }
}
