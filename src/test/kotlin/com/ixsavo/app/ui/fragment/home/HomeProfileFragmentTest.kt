package com.ixsavo.app.ui.fragment.home

import android.content.pm.PackageInfo
import android.view.View
import app.lorbefen.TabType
import app.sync.RoomServicePlugin
import bridge.BridgeParams
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.MainActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import plugin.PluginManager
import standin.api.StandInApi

/**
 * From the Mine tab: two message-centre pushes show the message row with its unread count;
 * the row opens the message centre, which clears the count; the rows read what they open (the Settings row opens settings).
 */
@RunWith(RobolectricTestRunner::class)
class HomeProfileFragmentTest {
    @Test
    fun messagePushesShowTheRowWithItsCountAndTheRowsOpenMessageCentreAndSettings() {
        // Sets the WebView package that Robolectric reports, before the main activity is built.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        val (main, mine) = com.ixsavo.app.ui.activity.HomeTabs.mine(SignIn.signIn())

        // The server's pushes reach the app through its push room.
        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).roomService
        // Every server push is passed to the room state's controlled-push handler; it is
        // registered before the pushes below are sent.
        StandInApi.onPush { _, message -> rooms.roomState.onControlledPush(message) }
        // Two pushes with distinct ids, m0 and m1, so the row's count is expected to read "2".
        repeat(2) { StandInApi.state.push(SignIn.userId(), "message_center_user_push", buildJsonObject { put("msg_id", "m$it") }) }
        val row = mine.binding.preferenceItem
        SignIn.waitFor("the unread count", { row.countTv.text }) { row.countTv.text.toString() == "2" }
        assertEquals(View.VISIBLE, row.root.visibility)
        assertEquals(View.VISIBLE, row.countTv.visibility)

        row.root.performClick()
        SignIn.idle()
        // nextStartedActivity returns the intent the click started; its target class and its
        // params URL are checked below.
        val centre = shadowOf(main).nextStartedActivity
        assertEquals("com.ixsavo.web.ui.bridge.BridgeWebActivity", centre.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("https://webapp-test.service.example/message-center", centre.getParcelableExtra<BridgeParams>("params")!!.url)
        // Opening the centre empties the count text, while the row itself stays visible.
        SignIn.waitFor("the count to clear", { row.countTv.text }) { row.countTv.text.isEmpty() }
        assertEquals(View.VISIBLE, row.root.visibility)

        // The titles differ from the binding names: settingItem reads "Downloads", walletItem
        // "Contact us" and aboutItem "Settings", so tapping aboutItem is what opens account
        // settings.
        assertEquals("Downloads", mine.binding.settingItem.title.text.toString())
        assertEquals("Contact us", mine.binding.walletItem.title.text.toString())
        assertEquals("Settings", mine.binding.aboutItem.title.text.toString())
        mine.binding.aboutItem.root.performClick()
        SignIn.idle()
        assertEquals("com.ixsavo.app.ui.activity.AccountSettingActivity", shadowOf(main).nextStartedActivity.component!!.className)
    }
}
