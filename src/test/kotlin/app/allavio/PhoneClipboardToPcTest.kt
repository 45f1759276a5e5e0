/*
 * Opens a remote session and waits for the PC's system state. It pauses the activity, puts text on
 * the clipboard and resumes. It then waits until a text-change request carrying that text appears
 * among the messages sent to the PC.
 */
package app.allavio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.protocol.Message2
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Text copied on the phone while away from a session reaches the PC on return. */
@RunWith(RobolectricTestRunner::class)
class PhoneClipboardToPcTest {
    @Test
    fun textCopiedOnThePhoneReachesThePc() {
        val opened = ScreenSession.open()
        // Waits until the PC has reported its state, so the pause comes during a live session.
        SignIn.waitFor("the PC's system state") { opened.activity.viewModel.systemStateData.value != null }

        // Pausing and resuming stands for leaving the app and coming back; the clip is set while
        // the activity is paused.
        opened.controller.pause()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "call the bank"))
        opened.controller.resume()

        val sent = { ScreenSession.pcMessages().mapNotNull { m: Message2 -> m.rpcRequest?.textChangeRequest?.data_ } }
        // Membership rather than equality, so other text-change requests do not fail the test.
        SignIn.waitFor("the text on the PC", sent) { "call the bank" in sent() }
    }
}
