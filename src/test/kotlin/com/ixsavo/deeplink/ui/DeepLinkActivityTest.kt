package com.ixsavo.deeplink.ui

import android.content.Intent
import android.net.Uri
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 4: a signed-in user's deep link goes to the home screen with the link as jump_link. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    @Test
    fun aLinkOpensTheHomeScreenWithTheLink() {
        SignIn.signIn()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) Unit

        val link = "stardesk://external/device/detail?id=pc42"
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        SignIn.idle()

        assertTrue(activity.isFinishing)
        val next = app.nextStartedActivity
        assertEquals("com.ixsavo.app.ui.activity.MainActivity", next.component!!.className)
        assertEquals(link, next.getStringExtra("jump_link"))
    }
}
