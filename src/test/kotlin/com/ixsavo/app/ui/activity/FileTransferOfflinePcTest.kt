package com.ixsavo.app.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A PC gone offline since its page was loaded: the server refuses the room join, and once
 * the page's retries run out the server's reason is what the user reads. The user's other PCs stay
 * on: the list reloads after the refused join, and the session of this PC goes on.
 */
@RunWith(RobolectricTestRunner::class)
class FileTransferOfflinePcTest {
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPcGoneOfflineShowsTheServersReason() {
        val pcPage = DevicePage.open(R.id.display_button)
        pcPage.pc.online = false
        SignIn.start(FileTransferActivity::class.java, FileTransferSession.tapFileTransfer(pcPage))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        SignIn.waitFor("the error popup", { app.latestPopupWindow }) { app.latestPopupWindow != null }
        assertEquals(listOf("device is offline"), texts(app.latestPopupWindow!!.contentView).filter { it.isNotBlank() })
    }
}
