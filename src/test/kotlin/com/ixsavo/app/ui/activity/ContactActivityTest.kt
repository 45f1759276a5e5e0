/*
 * Puts a contact config with three entries, one of them hidden, on StandInApi, and gives the
 * package manager a handler for the Forum link. It then opens ContactActivity and waits, laying
 * out the Compose tree each round, until both visible names show. Last, it checks that the hidden
 * entry is absent, that the rows follow the order field, and that a click on Forum starts a view
 * intent for its link.
 */
package com.ixsavo.app.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.task.ContactConfigCache
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.ComposeTree.click
import com.ixsavo.app.ui.ComposeTree.layOut
import com.ixsavo.app.ui.ComposeTree.shown
import com.ixsavo.app.ui.ComposeTree.waitFor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Contact us: the list comes from the remote config android_contact_config (fetched when the screen
 * opens), visible entries only; tapping an entry opens its web link.
 */
@RunWith(RobolectricTestRunner::class)
class ContactActivityTest {

    /**
     * Only name, order and visible vary between entries. The web link is built from the name, so
     * the Forum entry's link equals the URI registered below.
     */
    private fun entry(name: String, order: Int, visible: Boolean) =
        """{"applink":"","icon_url":"","name":"$name","order":$order,"package_name":"","visible":$visible,"weblink":"https://social.example/$name"}"""

    @Test
    fun listsTheConfiguredAccountsAndATapOpensItsLink() {
        SignIn.agreeLicence()
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.state.configures["android_contact_config"] = Json.parseToJsonElement(
            """{"social_media_enabled":true,"social_media_list":[${entry("Forum", 2, true)},${entry("Hidden", 0, false)},${entry("Chat", 1, true)}]}""",
        ) as JsonObject
        // A browser that takes the web links.
        val link = Uri.parse("https://social.example/Forum")
        // Robolectric's package manager resolves no activity for this view intent unless one is
        // added, so this registers one for the Forum link.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, link),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } },
        )

        val contact = SignIn.start(ContactActivity::class.java, Intent(app, ContactActivity::class.java))
        val decor = contact.window.decorView
        // The state lambda only feeds the timeout message, giving the shown texts together with
        // the cached contact names.
        waitFor("the configured accounts", { shown(decor) to ContactConfigCache.contactsFlow.value.map { it.name } }) {
            layOut(decor)
            shown(decor).containsAll(listOf("Chat", "Forum"))
        }
        assertFalse(shown(decor).contains("Hidden"))
        // The config lists Forum (order 2) before Chat (order 1), so Chat coming first shows the
        // rows are sorted by order and not kept in config order.
        assertEquals(listOf("Chat", "Forum"), shown(decor).filter { it == "Chat" || it == "Forum" })

        click(decor, "Forum")
        SignIn.idle()
        val opened = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.data)
    }
}
