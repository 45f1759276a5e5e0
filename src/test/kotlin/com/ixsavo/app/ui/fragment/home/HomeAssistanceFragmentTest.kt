/*
 * Runs the assistance tab in a bare FragmentActivity built by Robolectric, types a PC's ID and a
 * code, and checks that the view model holds the code upper-cased, that the start button is
 * enabled, and that the server's refusal reaches the user as a dialog. The host object adds the
 * fragment before it moves the activity to resumed, so the binding is ready when the test reads
 * it.
 */
package com.ixsavo.app.ui.fragment.home

import androidx.fragment.app.FragmentActivity
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.widget.dialog.MessageConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/** The assistance tab sends the typed ID and the upper-cased code to the server and shows its refusal. */
@RunWith(RobolectricTestRunner::class)
class HomeAssistanceFragmentTest {
    @Test
    fun aWrongCodeIsSentUpperCasedAndTheServersRefusalIsShown() {
        SignIn.agreeLicence()
        val pc = StandInApi.state.bindPc("u-owner", "Office PC")
        val fragment = HomeAssistanceFragmentHost.open()
        val panel = fragment.binding.contentPanel

        panel.subtitleView.setText(pc.connectId)
        panel.edtVerificationCode.setText("zzzz22")
        SignIn.idle()
        // Example: "zzzz22" is typed and "ZZZZ22" is expected, so only the letters change.
        assertEquals("ZZZZ22", fragment.viewModel.connectCode.value)
        assertTrue(panel.btnStartRemoteControl.isEnabled)

        // The tap goes to contentLayout, not to the button whose enabled state was checked above.
        panel.contentLayout.performClick()
        SignIn.waitFor("the refusal dialog") {
            // The dialog is found by its tag in the fragment's child manager, not in the
            // activity's.
            fragment.childFragmentManager.findFragmentByTag("dialog_remote_controlled_error") != null
        }
        val dialog = fragment.childFragmentManager.findFragmentByTag("dialog_remote_controlled_error") as MessageConfirmDialog
        assertEquals("wrong connect code", dialog.content)
    }
}

/** Hosts the assistance tab in a plain activity with the app's theme, resumed so its content is built. */
object HomeAssistanceFragmentHost {
    fun open(): HomeAssistanceFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        activity.setTheme(R.style.AppTheme)
        val fragment = HomeAssistanceFragment()
        // commitNow attaches the fragment at once, before start and resume build its content.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.start().resume().visible()
        SignIn.idle()
        return fragment
    }
}
