/*
 * Runs the invite-to-rate flow on a signed-in AccountSettingActivity, from the server check to the
 * reported rating. It launches the check, waits for the enjoy popup, taps its positive button,
 * then waits for the rate popup and taps again. At the end it reads the events the server
 * recorded. The local popup and title helpers find the newest showing MsgBtnDivideDialog and read
 * its title. Each wait is therefore keyed on title text rather than on a particular dialog object.
 */
package app.dialog

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Invite to rate: after a session the server is asked whether to invite; the "enjoying the app?"
 * popup leads to the rate popup, and rating is reported to the server (score_type "like").
 */
@RunWith(RobolectricTestRunner::class)
class InviteScoreCheckTest {
    @Test
    fun enjoyThenRateIsReportedToTheServer() {
        SignIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        val host = SignIn.start(AccountSettingActivity::class.java, Intent(app, AccountSettingActivity::class.java))
        val manager = host.supportFragmentManager
        // Dialogs that are being removed or are no longer showing are skipped, so after the first
        // tap this returns the rate popup and not the enjoy popup being dismissed.
        fun popup() = manager.fragments.filterIsInstance<MsgBtnDivideDialog>().lastOrNull { it.isAdded && !it.isRemoving && it.dialog?.isShowing == true }
        fun title(d: MsgBtnDivideDialog?) = d?.view?.findViewById<android.widget.TextView>(com.ixsavo.app.R.id.title_tv)?.text?.toString()

        // The check runs in the activity's lifecycle scope and is not awaited; the waits that
        // follow poll the fragment manager for its effect.
        host.lifecycleScope.launch { InviteScoreHelper.checkInviteScore(manager, UpgradeTarget.Control) }
        SignIn.waitFor("the enjoy popup", { manager.fragments }) { title(popup()) == app.getString(R.string.invite_enjoy_title) }

        // "Yes" leads on to the rate popup.
        popup()!!.requireView().findViewById<View>(com.ixsavo.app.R.id.positive_tv).performClick()
        SignIn.waitFor("the rate popup", { manager.fragments }) { title(popup()) == app.getString(R.string.invite_rate_title) }
        popup()!!.requireView().findViewById<View>(com.ixsavo.app.R.id.positive_tv).performClick()

        val server = standin.api.StandInApi.state
        // The filter runs while holding the event list's monitor.
        fun reported() = synchronized(server.events) { server.events.filter { (it["event"] as? JsonPrimitive)?.content == "invite_score" } }
        SignIn.waitFor("the report", { server.events.toList() }) { reported().isNotEmpty() }
        // single() also fails if the rating was reported more than once.
        assertEquals("like", (reported().single()["score_type"] as JsonPrimitive).content)
        assertEquals(SignIn.userId(), (reported().single()["user_id"] as JsonPrimitive).content)
    }
}
