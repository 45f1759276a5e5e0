package account.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.state.Composition
import com.ixsavo.account.ui.activity.AccountInfoActivity
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.account.ui.dialog.RealNameDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.api.StandInApi

/**
 * From the account page's real-name row, a wrong ID number shows the server's error and
 * leaves the form open for typing; the corrected number is verified, the dialog says so and its
 * close control closes it.
 */
@RunWith(RobolectricTestRunner::class)
class RealNameFormTest {

    @Test
    fun aWrongIdNumberShowsTheServersErrorAndACorrectedOneGoesThrough() {
        val app = RuntimeEnvironment.getApplication()
        SignIn.signIn(name = "Ada")
        val page = SignIn.start(AccountInfoActivity::class.java)
        // The row is clicked only once it has a click listener; a `performClick` before that would
        // do nothing and the dialog would never open.
        SignIn.waitFor("the real-name row", { page.binding.linkRow.statusTv.text }) { page.binding.linkRow.root.hasOnClickListeners() }

        page.binding.linkRow.root.performClick()
        SignIn.idle()
        // `single()` fails the test if the click added no `RealNameDialog` or added more than one.
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<RealNameDialog>().single()
        val submit = app.getString(com.ixsavo.app.R.string.real_name_submit)
        // The form is looked up again on every call rather than kept, so each step finds the
        // latest composition that shows the submit label; until one is live it returns null.
        fun form() = Composition.live.lastOrNull { submit in it.texts() }
        SignIn.waitFor("the real-name form") { form() != null }

        // Fields are addressed by index: 0 takes the name and 1 takes the ID number; each `input`
        // reports whether that field took the text.
        assertTrue(form()!!.input(0, "Ada Lovelace"))
        assertTrue(form()!!.input(1, "12345"))
        SignIn.idle()
        assertTrue(form()!!.click(submit))
        // The error is matched in the latest toast's text, gathered from its whole view tree.
        SignIn.waitFor("the server's error", { ShadowToast.shownToastCount() }) { toastText()?.contains("invalid id number") == true }
        // After the rejection the server has stored no real name for the user.
        assertNull(StandInApi.state.users.getValue(SignIn.userId()).realName)

        // The form still takes typing: the corrected number replaces the wrong one and is sent.
        assertTrue(form()!!.input(1, "11010119900101123X"))
        SignIn.idle()
        // The form now shows the corrected number, so the second input reached the ID field after
        // the error.
        assertTrue(form()!!.texts().contains("11010119900101123X"))
        assertTrue(form()!!.click(submit))
        SignIn.waitFor("the verification", { form()?.texts() }) { StandInApi.state.users.getValue(SignIn.userId()).realName != null }
        // The server keeps the number exactly as it was last typed.
        assertEquals("11010119900101123X", StandInApi.state.users.getValue(SignIn.userId()).idNumber)
        SignIn.waitFor("the verified notice") { Composition.live.any { "Your real name has been verified." in it.texts() } }
        SignIn.waitFor("the row's new state", { page.binding.linkRow.statusTv.text }) { page.binding.linkRow.statusTv.text.toString() == "Verified" }

        // The dialog's close control closes it.
        assertTrue(Composition.live.last { "Close" in it.texts() }.click("Close"))
        SignIn.idle()
        assertFalse(dialog.isAdded)
    }

    /**
     * Null when no toast has been shown or the toast has no view. The texts are joined with spaces
     * so a message split across several TextViews still matches `contains`.
     */
    private fun toastText(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it) }?.joinToString(" ")

    /**
     * Depth-first walk that collects each TextView's text in child order; views that are neither
     * TextViews nor ViewGroups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
