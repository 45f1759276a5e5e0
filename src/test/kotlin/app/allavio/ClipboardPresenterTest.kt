package app.allavio

import android.content.ClipboardManager
import android.content.Context
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.streamer.RemotePc

/** Text copied on the PC during a session lands in the phone's clipboard; the phone's text goes to the PC when the app is back. */
@RunWith(RobolectricTestRunner::class)
class ClipboardPresenterTest {
    @Test
    fun textCopiedOnThePcIsPastedOnThePhone() {
        val opened = ScreenSession.openFromPcPage()

        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        RemotePc.latest!!.copy("meeting at 10")

        val text = { clipboard.primaryClip?.getItemAt(0)?.text?.toString() }
        SignIn.waitFor("the phone's clipboard", text) { text() == "meeting at 10" }
        assertEquals(1, opened.activity.viewModel.clipboardReceiveCount)

        // Back in the app after another app was used, the PC gets the phone's new text and nothing else (no lock).
        opened.controller.pause().stop()
        SignIn.idle()
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("note", "call the bank"))
        RemotePc.received.clear()
        opened.controller.restart().resume()
        fun sent() = ScreenSession.pcMessages().mapNotNull { it.rpcRequest?.textChangeRequest?.data_ }
        SignIn.waitFor("the text on the PC", { ScreenSession.pcMessages() }) { sent() == listOf("call the bank") }
        ScreenSession.pastDoubleTap()
        assertEquals(listOf("call the bank"), sent())
        assertEquals(emptyList<Any>(), ScreenSession.pcMessages().mapNotNull { it.simpleAction })
    }
}
