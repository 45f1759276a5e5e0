package com.ixsavo.upgrade.ui.dialog

import app.prefs.AppPreferences
import app.util2.BuildConstants
import app.version.VersionStore
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.MainActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/**
 * The "what's new" pages show once per version (NewVersionInfoDialogTest: on the first
 * start); a later start of the version that ran last time shows none, though the server has pages.
 */
@RunWith(RobolectricTestRunner::class)
class WhatsNewOncePerVersionTest {
    @Test
    fun aLaterStartOfTheSameVersionShowsNoWhatsNewPages() {
        val page = buildJsonObject { put("title", "Cloud PCs"); put("content", "Play on a PC in the cloud.") }
        StandInApi.state.popups[BuildConstants.versionName()] = listOf(page)
        // What the earlier run of this version left in the app's stores.
        AppPreferences.prefs.putFlag("key_new_install", false)
        VersionStore.prefs.putText("lastVersion", BuildConstants.versionName())
        val main = SignIn.start(MainActivity::class.java, SignIn.signIn())

        // Home's start-up checks (the upgrade check, then the what's-new step) have run by then.
        val end = System.currentTimeMillis() + 3_000
        SignIn.waitFor("home to settle") { main.binding.tabLayout.tabCount == 3 && System.currentTimeMillis() > end }
        assertNull(main.supportFragmentManager.findFragmentByTag("NewVersionInfoDialog"))
    }
}
