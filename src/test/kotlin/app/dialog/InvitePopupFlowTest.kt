package app.dialog

import account.api.SettingsStore
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.FileTransferSession
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import java.nio.file.Files
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.streamer.RemotePc

/**
 * After a finished transfer: a user who has used file transfer before sends two files to
 * the PC; once both are done the invite popup shows (the server says to ask). "Not really" leads
 * to the community popup, whose button opens the community invite (the default link while the
 * remote config has none) and is reported as joined_media.
 */
@RunWith(RobolectricTestRunner::class)
class InvitePopupFlowTest {
    @After
    fun noDisk() {
        RemotePc.disk = null
    }

    @Test
    fun twoFinishedTransfersBringTheInviteAndTheChoiceIsReported() {
        val app = RuntimeEnvironment.getApplication()
        val invite = Uri.parse("https://discord.com/invite/example")
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, invite),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } },
        )
        RemotePc.disk = Files.createTempDirectory("pc-disk").toFile()
        val opened = FileTransferSession.open()
        // Two earlier visits of the transfer page, as the app counts them.
        (InviteScoreHelper.getSettings() as SettingsStore).fileTransferCount = 2
        val page = FileTransferSession.transferPage(opened)
        // This PC's file transfer is an older version: the page asks once to update it, and the user answers no.
        SignIn.waitFor("the update tip") { page.childFragmentManager.findFragmentByTag("dialog_update_remote_target") != null }
        (page.childFragmentManager.findFragmentByTag("dialog_update_remote_target") as MessageDialog).binding.negativeTv.performClick()
        SignIn.waitFor("the update tip to close") { page.childFragmentManager.findFragmentByTag("dialog_update_remote_target") == null }
        val files = listOf("a.bin", "b.bin").map { FileTransferSession.pick(opened, it, ByteArray(3_000_000) { i -> (i % 251).toByte() }) }
        page.viewModel.sendFiles(files)

        val manager = page.childFragmentManager
        fun popup() = manager.fragments.filterIsInstance<MsgBtnDivideDialog>().lastOrNull { it.isAdded && !it.isRemoving && it.dialog?.isShowing == true }
        fun title(d: MsgBtnDivideDialog?) = d?.view?.findViewById<TextView>(com.ixsavo.app.R.id.title_tv)?.text?.toString()
        SignIn.waitFor("the enjoy popup", { manager.fragments }) { title(popup()) == app.getString(R.string.invite_enjoy_title) }
        popup()!!.requireView().findViewById<View>(com.ixsavo.app.R.id.negative_tv).performClick()
        SignIn.waitFor("the community popup", { manager.fragments }) { title(popup()) == app.getString(R.string.invite_community_title) }
        popup()!!.requireView().findViewById<View>(com.ixsavo.app.R.id.positive_tv).performClick()
        SignIn.idle()
        assertEquals(invite, shadowOf(opened.activity).nextStartedActivity.data)

        val server = standin.api.StandInApi.state
        fun reported() = synchronized(server.events) { server.events.filter { (it["event"] as? JsonPrimitive)?.content == "invite_score" } }
        SignIn.waitFor("the report", { server.events.toList() }) { reported().isNotEmpty() }
        assertEquals("joined_media", (reported().single()["score_type"] as JsonPrimitive).content)
    }
}
