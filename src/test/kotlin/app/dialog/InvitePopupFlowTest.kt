package app.dialog

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Invite to rate, the other branch: "not really" leads to the community popup, whose button opens
 * the community invite (the default link while the remote config has none) and is reported as
 * joined_media; once answered, the server's should-pop check keeps the popups away.
 */
@RunWith(RobolectricTestRunner::class)
class InvitePopupFlowTest {
    @Test
    fun notEnjoyingLeadsToTheCommunityAndAnAnsweredUserIsNotAskedAgain() {
        SignIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        val invite = Uri.parse("https://discord.com/invite/example")
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, invite),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } },
        )
        val host = SignIn.start(AccountSettingActivity::class.java, Intent(app, AccountSettingActivity::class.java))
        val manager = host.supportFragmentManager
        fun popup() = manager.fragments.filterIsInstance<MsgBtnDivideDialog>().lastOrNull { it.isAdded && !it.isRemoving && it.dialog?.isShowing == true }
        fun title(d: MsgBtnDivideDialog?) = d?.view?.findViewById<TextView>(com.ixsavo.app.R.id.title_tv)?.text?.toString()

        host.lifecycleScope.launch { InviteScoreHelper.checkInviteScore(manager, UpgradeTarget.File) }
        SignIn.waitFor("the enjoy popup", { manager.fragments }) { title(popup()) == app.getString(2131952496) }
        popup()!!.requireView().findViewById<View>(com.ixsavo.app.R.id.negative_tv).performClick()
        SignIn.waitFor("the community popup", { manager.fragments }) { title(popup()) == app.getString(2131952500) }
        popup()!!.requireView().findViewById<View>(com.ixsavo.app.R.id.positive_tv).performClick()
        SignIn.idle()
        assertEquals(invite, shadowOf(host).nextStartedActivity.data)

        val server = standin.api.StandInApi.state
        fun reported() = synchronized(server.events) { server.events.filter { (it["event"] as? JsonPrimitive)?.content == "invite_score" } }
        SignIn.waitFor("the report", { server.events.toList() }) { reported().isNotEmpty() }
        assertEquals("joined_media", (reported().single()["score_type"] as JsonPrimitive).content)

        // Asked again later: the server says no, so no popup shows.
        SignIn.waitFor("the popups to close", { manager.fragments }) { popup() == null }
        val again = host.lifecycleScope.launch { InviteScoreHelper.checkInviteScore(manager, UpgradeTarget.File) }
        SignIn.waitFor("the second check", { again }) { again.isCompleted }
        assertNull(popup())
    }
}
