/*
 * Drives the licence dialog on a freshly launched LaunchActivity. A tap on the decline text opens
 * a MessageDialog; its negative button returns to the licence, and its positive button finishes
 * the activity and kills the process. Consent is read from AppPreferences under key_agree_licence,
 * and the dialogs are matched by their shown texts, so a change to those strings fails the test.
 */
package com.ixsavo.app.ui.dialog

import androidx.fragment.app.DialogFragment
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.LaunchActivity
import com.ixsavo.widget.dialog.MessageDialog
import android.os.Process
import app.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import standin.api.StandInApi

/** Decline asks first; its Back shows the licence again, and its Exit ends the app (Agree: LaunchActivityTest). */
@RunWith(RobolectricTestRunner::class)
class LicenseDialogTest {
    @Test
    fun declineThenBackShowsTheLicenceAgainAndExitEndsTheApp() {
        // StandInApi is set up from the application before LaunchActivity is built, so it is in
        // place when the activity starts.
        StandInApi.useFrom(RuntimeEnvironment.getApplication())
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        SignIn.idle()

        SignIn.tapLicence(launch, R.id.text_view3_2)
        // single() fails the test if the decline tap opened no MessageDialog, or more than one.
        val confirm = launch.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        assertEquals("Decline the terms?", confirm.binding.titleTv.text.toString())
        assertEquals("Back", confirm.binding.negativeTv.text.toString())
        confirm.binding.negativeTv.performClick()
        SignIn.idle()

        val licence = launch.supportFragmentManager.findFragmentByTag("LicenseDialog") as DialogFragment
        assertTrue(licence.dialog!!.isShowing)

        // Declined again, Exit ends the app without storing consent.
        SignIn.tapLicence(launch, R.id.text_view3_2)
        val again = launch.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        assertEquals("Exit", again.binding.positiveTv.text.toString())
        again.binding.positiveTv.performClick()
        SignIn.idle()
        assertTrue(launch.isFinishing)
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertFalse(AppPreferences.instance.getBoolean("key_agree_licence", false))
    }
}
