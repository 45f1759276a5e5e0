package com.ixsavo.upgrade.ui.dialog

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
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/** Job 65: with no upgrade on the server (`data:{}`), home shows no upgrade dialog but the server's "what's new" pages. */
@RunWith(RobolectricTestRunner::class)
class NewVersionInfoDialogTest {
    @Test
    fun noUpgradeShowsTheWhatsNewPagesOnHome() {
        val page = buildJsonObject { put("title", "Cloud PCs"); put("content", "Play on a PC in the cloud.") }
        StandInApi.state.popups[BuildConstants.versionName()] = listOf(page)
        val main = SignIn.start(MainActivity::class.java, SignIn.signIn())

        var pages: NewVersionInfoDialog? = null
        SignIn.waitFor("the what's-new pages") {
            pages = main.supportFragmentManager.findFragmentByTag("NewVersionInfoDialog") as NewVersionInfoDialog?
            pages?.view != null
        }
        assertNull(main.supportFragmentManager.findFragmentByTag("ForceUpgradeDialog"))
        assertEquals(listOf("Cloud PCs", "Play on a PC in the cloud."), ComposeTree.shown(pages!!.requireView()).take(2))
    }
}
