/*
 * Opens a screen session, shows the Windows shortcuts panel and taps its lock and Task Manager
 * buttons in turn. After each tap it polls the session's log of messages sent to the PC until a
 * simple action with the matching action type shows up. The order matters only in that each wait
 * checks for its own command, so the lock command may still be in the log when Task Manager is
 * checked.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import app.protocol.ActionTypeConstants
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One tap on a Windows shortcut sends the matching command to the PC. */
@RunWith(RobolectricTestRunner::class)
class WindowsShortcutsFragmentTest {
    @Test
    fun tappingLockAndTaskManagerSendsTheirCommands() {
        val opened = ScreenSession.open()
        val panel = ScreenSession.panel(opened, R.id.windowsShortcutsFragment, WindowsShortcutsFragment::class.java)

        // the buttons drop taps within 500 ms of the clock's start
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        panel.binding.winLockTv.performClick()
        SignIn.idle()
        // The middle lambda is what the wait reports if it times out: the simple action types sent
        // so far.
        SignIn.waitFor("the lock command", { ScreenSession.pcMessages().mapNotNull { it.simpleAction?.action } }) {
            ScreenSession.pcMessages().any { it.simpleAction?.action == ActionTypeConstants.ACTION_TYPE_LOCK_SYSTEM }
        }
        panel.binding.taskManagerTv.performClick()
        SignIn.idle()
        SignIn.waitFor("the Task Manager command", { ScreenSession.pcMessages().mapNotNull { it.simpleAction?.action } }) {
            ScreenSession.pcMessages().any { it.simpleAction?.action == ActionTypeConstants.ACTION_TYPE_SHOW_TASKMGR }
        }
    }
}
