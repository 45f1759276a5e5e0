package com.ixsavo.app.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The server refuses to let the phone into an offline PC's room (409 40907); once the
 * session's tries run out the screen closes, telling the user the server's reason.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenActivityOfflinePcTest {
    @Test
    fun anOfflinePcEndsTheSessionWithItsOwnError() {
        val opened = ScreenSession.openFromPcPage(online = false)
        SignIn.waitFor("the screen to close") { opened.screen.isFinishing }
        val toast = texts(ShadowToast.getLatestToast()?.view)
        assertTrue(toast.toString(), "device is offline" in toast)
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
