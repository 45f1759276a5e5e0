/*
 * Sets StandInApi to force an upgrade, with a two-line change log, for every version code below
 * 20000. It then agrees the licence to get the intent for the next screen and builds that
 * activity. It polls until the ForceUpgradeDialog fragment has a view, and checks that the dialog
 * is showing and lists the log.
 */
package com.ixsavo.upgrade.ui.dialog

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A forced upgrade for this client version shows its change log over the login screen. */
@RunWith(RobolectricTestRunner::class)
class VersionUpgradeDialogTest {
    @Test
    fun forcedUpgradeShowsTheChangeLogWhenTheLoginScreenOpens() {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.state.forceUpgrade = listOf("Faster start", "Fixes")
        standin.api.StandInApi.state.forceUpgradeBelow = 20000 // the app sends X-Param-VC 10100

        val next = SignIn.agreeLicence()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<FragmentActivity>
        val login = Robolectric.buildActivity(type, next).setup().get()

        var dialog: VersionUpgradeDialog? = null
        // At most 200 rounds of idling the main looper and sleeping 50 ms, about 10 s, before the
        // assertions run.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = login.supportFragmentManager.findFragmentByTag("ForceUpgradeDialog") as VersionUpgradeDialog?
            if (dialog?.view != null) break
            Thread.sleep(50)
        }
        assertTrue(dialog!!.dialog!!.isShowing)
        // Looked up by name at runtime; an unknown name gives id 0.
        val id = app.resources.getIdentifier("tv_version_info", "id", app.packageName)
        // The change-log entries are joined with a newline.
        assertEquals("Faster start\nFixes", dialog.requireView().findViewById<TextView>(id).text.toString())
    }
}
