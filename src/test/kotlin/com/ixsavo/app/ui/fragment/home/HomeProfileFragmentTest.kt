package com.ixsavo.app.ui.fragment.home

import android.content.pm.PackageInfo
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.sync.RoomServicePlugin
import bridge.BridgeParams
import com.ixsavo.app.ui.activity.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import plugin.PluginManager

/** Mine tab: a message-centre push shows the unread count; opening the message centre clears it; the rows read what they open (the Settings row opens settings). */
@RunWith(RobolectricTestRunner::class)
class HomeProfileFragmentTest {
    @Test
    fun messagePushShowsTheUnreadCountAndTheRowsOpenMessageCentreAndSettings() {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app)
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().onLicenseResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = HomeProfileFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).service()
        rooms.onControlledPush("""{"type":"message_center_user_push"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", mine.binding.preferenceItem.countTv.text.toString())

        mine.binding.preferenceItem.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val centre = shadowOf(home).nextStartedActivity
        assertEquals("com.ixsavo.web.ui.bridge.BridgeWebActivity", centre.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("https://webapp-test.service.example/message-center", centre.getParcelableExtra<BridgeParams>("params")!!.url)
        assertEquals("", mine.binding.preferenceItem.countTv.text.toString())

        assertEquals("Downloads", mine.binding.settingItem.title.text.toString())
        assertEquals("Contact us", mine.binding.walletItem.title.text.toString())
        assertEquals("Settings", mine.binding.aboutItem.title.text.toString())
        mine.binding.aboutItem.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.ixsavo.app.ui.activity.AccountSettingActivity", shadowOf(home).nextStartedActivity.component!!.className)
    }
}
