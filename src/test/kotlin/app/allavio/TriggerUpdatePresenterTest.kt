package app.allavio

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.toolbar.ToastQueue
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi
import standin.streamer.RemotePc

/**
 * In a session opened from a PC's page, the PC asks for its client to be updated; accepting
 * the prompt posts the release trigger for that PC (type 1, with the update type in its extra).
 */
@RunWith(RobolectricTestRunner::class)
class TriggerUpdatePresenterTest {
    @Test
    fun acceptingThePcsUpdatePromptTriggersTheUpdate() {
        val opened = DevicePage.open(R.id.desktop_cover)
        DevicePage.session(opened)

        RemotePc.latest!!.reportError(-8)
        fun hint(toast: app.toolbar.ToastPopup) = toast.content.binding?.hintView as TextView?
        SignIn.waitFor("the update prompt") { ToastQueue.visibleToasts.any { it.isShowing && hint(it)?.text is Spanned } }
        val message = hint(ToastQueue.visibleToasts.first { it.isShowing && hint(it)?.text is Spanned })!!
        // The prompt's action is the link at the end of its text.
        val text = message.text as Spanned
        // The popup gives its text room: a line or two, not a letter a line.
        assertTrue("${message.measuredWidth} px, ${message.layout.lineCount} lines", message.measuredWidth > 0 && message.layout.lineCount <= 2)
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(message)

        fun sent() = StandInApi.state.events.firstOrNull { (it["event"] as? JsonPrimitive)?.contentOrNull == "client_update" }
        SignIn.waitFor("the update request") { sent() != null }
        assertEquals(opened.pc.deviceId, (sent()!!["device_id"] as JsonPrimitive).contentOrNull)
        val body = sent()!!["request"] as JsonObject
        assertEquals(1, (body["type"] as JsonPrimitive).intOrNull)
        assertEquals(2, JSONObject((body["extra"] as JsonPrimitive).content).getInt("updateType"))
    }
}
