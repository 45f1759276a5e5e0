package com.ixsavo.app.ui.fragment.screen

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import app.prefs.AppPreferences
import android.view.View
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import com.ixsavo.notification.dialog.OpenNotifyConfirmDialog
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.DeviceApp
import standin.api.StandInApi

/** In a session: the session screen's hint page checks the notification permission when it resumes. */
@RunWith(RobolectricTestRunner::class)
class ScreenNotificationPromptTest {
    /**
     * With notifications blocked for good, a game launched from the PC's page with multi-touch
     * on asks the user to allow them; "Not now" starts the cooling-off period, so coming back to the
     * session does not ask again. Past it the session asks again, and coming back from "Open
     * notification settings" with notifications still off is a refusal too: not asked again at once.
     */
    @Test
    fun aSessionWithNotificationsBlockedAsksToAllowThem() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Asked for before and refused (PermissionHelper's record of the request), so blocked for good.
        RuntimeEnvironment.getApplication().getSharedPreferences("permission_requests", Context.MODE_PRIVATE)
            .edit().putBoolean(Manifest.permission.POST_NOTIFICATIONS, true).commit()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // The PC's pinned game has a launch option "multi_touch", switched on.
        val page = DevicePage.open(R.id.desktop_cover) { pcs ->
            val options = """{"version":1,"options":[{"name":"multi_touch","type":"bool","value":"1","default_value":"0","label":"Multi-touch","on_value":"1"}]}"""
            val game = DeviceApp(StandInApi.state.newId("a"), "Racing game", connectOptions = Json.parseToJsonElement(options).jsonObject)
            pcs.office.apps += game
            pcs.office.pinned += game.dappId
        }
        SignIn.waitFor("the game's row") { DevicePage.row(page.detail, "Racing game", R.id.recyclerView) != null }
        val opened = ScreenSession.openFromPcPage(page = page, tapped = { DevicePage.row(it.detail, "Racing game", R.id.recyclerView)!! })
        assertEquals("Racing game", opened.activity.viewModel.launchApp?.name)

        fun prompts() = opened.activity.supportFragmentManager.fragments
            .filterIsInstance<OpenNotifyConfirmDialog>().filter { it.dialog?.isShowing == true }
        SignIn.waitFor("the prompt to allow notifications") { prompts().isNotEmpty() }
        val prompt = prompts().single()
        prompt.requireView().findViewById<View>(R.id.negative).performClick()
        SignIn.waitFor("the prompt to close") { prompts().isEmpty() }

        // The user leaves the session and comes back within the cooling-off period: no new prompt.
        fun leaveAndComeBack() {
            opened.controller.pause().stop()
            SignIn.idle()
            opened.controller.restart().resume()
            ScreenSession.pastDoubleTap()
        }
        leaveAndComeBack()
        assertTrue("asked again: ${prompts()}", prompts().isEmpty() && !opened.activity.isFinishing)

        // Fifteen days later (the refusal's time set back) the return asks again.
        AppPreferences.mmkv.putLong("key_reject_permission_timestamp", System.currentTimeMillis() - 15 * 86_400_000L)
        leaveAndComeBack()
        SignIn.waitFor("the prompt again") { prompts().isNotEmpty() }
        prompts().single().requireView().findViewById<View>(R.id.positive).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        SignIn.waitFor("the prompt to close") { prompts().isEmpty() }
        // Back from the settings page with notifications still off.
        leaveAndComeBack()
        assertTrue("asked again after the settings: ${prompts()}", prompts().isEmpty())
    }
}
