package com.ixsavo.app.ui.activity

import android.view.View
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * On the page of an offline PC with Wake-on-LAN, the power-on button asks the server to wake it;
 * the page then shows the wait with its countdown, and the button can't be pressed again meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteDevicePowerOnTest {
    @Test
    fun powerOnShowsTheCountdown() {
        // The header's power-on button (shown only for an offline PC with Wake-on-LAN) and its countdown.
        val opened = DevicePage.open(R.id.user_avatar, "Laptop") { pcs ->
            pcs.laptop.online = false
            pcs.laptop.supportWol = true
        }
        val powerOn = opened.detail.findViewById<View>(R.id.user_avatar)
        powerOn.performClick()
        val countdown = opened.detail.findViewById<TextView>(R.id.user_name)
        SignIn.waitFor("the countdown", { "${countdown.text} shown=${countdown.isShown}" }) {
            countdown.isShown && Regex("0[12]:\\d\\d").matches(countdown.text)
        }
        assertFalse(powerOn.isEnabled)
    }
}
