package com.ixsavo.app.ui.fragment.screen

import app.sync.RoomServicePlugin
import app.toolbar.ToastQueue
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager

/** A coin balance alert pushed to the push room during a session shows as a toast on the session screen. */
@RunWith(RobolectricTestRunner::class)
class ScreenHintFragmentTest {
    @Test
    fun aBalanceAlertPushShowsTheBalanceOnTheSessionScreen() {
        val opened = ScreenSession.open()
        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).roomService
        // What the push channel hands the app's room.
        rooms.roomState.onControlledPush("""{"type":"cpc_balance_alert","data":{"alert_balance":30}}""")
        fun text(toast: app.toolbar.ToastPopup) = toast.content.binding?.hintView?.text?.toString().orEmpty()
        SignIn.waitFor("the balance alert") { ToastQueue.visibleToasts.any { it.isShowing && text(it).contains("30") } }
        val toast = ToastQueue.visibleToasts.first { text(it).contains("30") }
        val shown = text(toast)
        assertTrue(shown, shown.contains("30 coins") && shown.contains("Got it"))
        // The popup gives its text room: a line or two, not a letter a line.
        val hint = toast.content.binding!!.hintView
        assertTrue("${hint.measuredWidth} px, ${hint.layout.lineCount} lines", hint.measuredWidth > 0 && hint.layout.lineCount <= 2)
        assertTrue(toast.anchor.isAttachedToWindow && !opened.screen.isFinishing)
        // It stands in the middle of the screen's width, not at its left edge.
        val popup = toast.contentView.rootView.layoutParams as android.view.WindowManager.LayoutParams
        assertEquals(opened.screen.window.decorView.width / 2f, popup.x + toast.width / 2f, 2f)
    }
}
