/*
 * Tests a first start the way the launcher does it. The manifest's launcher intent is resolved and
 * its activity is built with that intent. The main looper is then idled so the licence dialog
 * shows. A click on the dialog's agree view must start LoginActivity and finish the launch screen.
 * StandInApi is set up first, as in the other activity tests.
 */
package com.ixsavo.app

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A first start (as the launcher starts the app) asks for the licence; agreeing opens the login screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    @Test
    fun firstStartAsksForTheLicenceAndAgreeingOpensLogin() {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app)
        // The intent comes from the package manager rather than being built by hand, so the
        // manifest's launcher entry is what gets tested, and the assert below fixes which class
        // that is.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("com.ixsavo.app.ui.activity.LaunchActivity", launch.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<FragmentActivity>
        // The class is loaded by name from the intent's component, so the test follows whatever
        // the manifest declares rather than a class picked in code.
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("LicenseDialog") as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)

        // 0x7f0a0099 is the licence dialog's agree button (LicenseBindingInflater)
        dialog.requireView().findViewById<View>(0x7f0a0099).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity takes the intent off the shadow's queue, so a second call here would
        // not see it again.
        assertEquals("com.ixsavo.account.ui.activity.LoginActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
