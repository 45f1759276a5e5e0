package com.ixsavo.upgrade.ui.dialog

import android.content.res.Configuration
import app.util2.BuildConstants
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.ComposeTree
import com.ixsavo.app.ui.activity.MainActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/** With no upgrade on the server (`data:{}`), home shows no upgrade dialog but the server's "what's new" pages, once. */
@RunWith(RobolectricTestRunner::class)
class NewVersionInfoDialogTest {
    @Test
    fun noUpgradeShowsTheWhatsNewPagesOnHome() {
        val page = buildJsonObject { put("title", "Cloud PCs"); put("content", "Play on a PC in the cloud.") }
        StandInApi.state.popups[BuildConstants.versionName()] = listOf(page)
        val signedIn = SignIn.signIn()
        val home = Robolectric.buildActivity(MainActivity::class.java, signedIn).setup()

        var pages: NewVersionInfoDialog? = null
        SignIn.waitFor("the what's-new pages") {
            pages = home.get().supportFragmentManager.findFragmentByTag("NewVersionInfoDialog") as NewVersionInfoDialog?
            pages?.view != null
        }
        assertNull(home.get().supportFragmentManager.findFragmentByTag("ForceUpgradeDialog"))
        assertEquals(listOf("Cloud PCs", "Play on a PC in the cloud."), ComposeTree.shown(pages!!.requireView()).take(2))

        // Once per version: after "Got it", home turned with the phone or opened again shows no pages.
        ComposeTree.click(pages!!.requireView(), "Got it")
        SignIn.waitFor("the pages to close") { home.get().supportFragmentManager.findFragmentByTag("NewVersionInfoDialog") == null }
        home.configurationChange(Configuration(home.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        for (main in listOf(home.get(), SignIn.start(MainActivity::class.java, signedIn))) {
            // Home's start-up checks (the upgrade check, then the what's-new step) have run by then.
            val end = System.currentTimeMillis() + 3_000
            SignIn.waitFor("home to settle") { main.binding.tabLayout.tabCount == 3 && System.currentTimeMillis() > end }
            assertNull("shown again", main.supportFragmentManager.findFragmentByTag("NewVersionInfoDialog"))
        }
    }
}
