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

/** Job 38: text copied on the PC during a session lands in the phone's clipboard. */
@RunWith(RobolectricTestRunner::class)
class ClipboardPresenterTest {
    @Test
    fun textCopiedOnThePcIsPastedOnThePhone() {
        val opened = ScreenSession.open()
        
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        RemotePc.latest!!.copy("meeting at 10")

        val text = { clipboard.primaryClip?.getItemAt(0)?.text?.toString() }
        SignIn.waitFor("the phone's clipboard", text) { text() == "meeting at 10" }
        assertEquals(1, opened.activity.viewModel.clipboardReceiveCount)
    }
}
