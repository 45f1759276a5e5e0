package com.ixsavo.device.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.StandInApi

/**
 * Job 18: from a PC's page, the manage-apps button lists the PC's pinned apps; Edit, then Save
 * sends them to the server as the PC's pins.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceAppManageActivityTest {
    @Test
    fun manageAppsListsThePinnedAppsAndSaveSendsThem() {
        val opened = DevicePage.open(R.id.desktop_cover)
        val pinned = opened.pc.apps.take(2)
        SignIn.waitFor("the pinned apps") { pinned.all { DevicePage.row(opened.detail, it.name, R.id.recyclerView) != null } }
        var saved: String? = null
        StandInApi.onPush { _, message -> if ("device_app_list_changed" in message) saved = message }

        opened.detail.findViewById<View>(R.id.button_view).performClick()
        val manage = DevicePage.next(opened.detail, DeviceAppManageActivity::class.java)
        SignIn.waitFor("the app rows") { pinned.all { DevicePage.row(manage, it.name, R.id.view_by_id3_3) != null } }
        val action = manage.binding.toolbar.findViewById<TextView>(R.id.right_action)
        action.performClick()
        SignIn.waitFor("edit mode") { manage.viewModel.loading.value == true }
        // A second tap right after the first is ignored as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        action.performClick()

        SignIn.waitFor("the pins to be saved") { saved != null }
        assertEquals(pinned.map { it.dappId }, opened.pc.pinned.toList())
    }
}
