package com.ixsavo.app.ui.fragment.screen

import com.ixsavo.account.ui.activity.SignIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 64 in a session: the session screen's hint page checks the notification permission when it resumes. */
@RunWith(RobolectricTestRunner::class)
class ScreenNotificationPromptTest {
    /** Job 64: with notifications blocked for good, a session (a game's, with multi-touch) asks the user to allow them. */
    @Test
    fun aSessionWithNotificationsBlockedAsksToAllowThem() {
        val multiTouch = com.ixsavo.device.api.model.LaunchAppControl("multi_touch", "Multi-touch", "multi_touch", "1", "1")
        val opened = ScreenSession.open(extras = {
            putExtra("launch_app_control_config", com.ixsavo.device.api.model.LaunchAppControlConfig(listOf(multiTouch)))
        })
        SignIn.waitFor("the prompt to allow notifications", { opened.activity.supportFragmentManager.fragments }) {
            opened.activity.supportFragmentManager.fragments.any { it is com.ixsavo.notification.dialog.OpenNotifyConfirmDialog && it.dialog?.isShowing == true }
        }
    }
}
