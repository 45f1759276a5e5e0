/*
 * Checks the settings screen with the licence already accepted. Setting the Wake-on-LAN switch
 * shows a confirmation dialog, found by its fragment tag, and the service stays disabled while the
 * dialog is open. The dialog's negative button turns the switch back off. Finally the About row
 * must start AboutActivity.
 */
package com.ixsavo.app.ui.activity

import android.content.Intent
import android.os.Looper
import com.ixsavo.widget.dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings: turning the WoL helper on asks first, and declining leaves it off; the About row opens About. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingActivityTest {
    @Test
    fun wolSwitchAsksBeforeTurningOnAndDecliningLeavesItOff() {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app)
        // Reporting the licence as accepted directly skips the dialog clicks done in
        // LaunchActivityTest.
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().onLicenseResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = Robolectric.buildActivity(AccountSettingActivity::class.java, Intent(app, AccountSettingActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val switch = settings.binding.extraBinding.wolSwitch
        assertFalse(switch.isChecked)

        // Setting isChecked from code calls the switch's change listener just as a tap would, and
        // the dialog is expected after the looper idles.
        switch.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = settings.supportFragmentManager.findFragmentByTag("MessageDialog") as MessageDialog
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("Turn on Wake-on-LAN?", dialog.binding.titleTv.text.toString())
        // The service is still off while the question is open, so enabling waits for the answer
        // rather than happening on the switch change.
        assertFalse(settings.wolService.isWolEnabled())
        // Declining turns the switch back off.
        dialog.binding.negativeTv.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both the switch and the service are checked, so the switch's look and the service's
        // state have to agree after declining.
        assertFalse(switch.isChecked)
        assertFalse(settings.wolService.isWolEnabled())

        assertEquals("About", settings.binding.titleBinding.subtitleView.text.toString())
        settings.binding.titleBinding.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
