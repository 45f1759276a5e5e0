package com.ixsavo.app.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.task.ContactConfigCache
import com.ixsavo.account.ui.activity.SignIn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Contact us: the list comes from the remote config android_contact_config (fetched when the screen
 * opens), visible entries only; tapping an entry opens its web link.
 */
@RunWith(RobolectricTestRunner::class)
class ContactActivityTest {

    private fun entry(name: String, order: Int, visible: Boolean) =
        """{"applink":"","icon_url":"","name":"$name","order":$order,"package_name":"","visible":$visible,"weblink":"https://social.example/$name"}"""

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(activity: ContactActivity): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        roots(activity.window.decorView).forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Runs the main looper with the clock moving, so Compose gets its frames, until [done] holds. */
    private fun waitFor(what: String, state: () -> Any?, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what ${state()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun listsTheConfiguredAccountsAndATapOpensItsLink() {
        SignIn.agreeLicence()
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.state.configures["android_contact_config"] = Json.parseToJsonElement(
            """{"social_media_enabled":true,"social_media_list":[${entry("Forum", 2, true)},${entry("Hidden", 0, false)},${entry("Chat", 1, true)}]}""",
        ) as JsonObject
        // A browser that takes the web links.
        val link = Uri.parse("https://social.example/Forum")
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, link),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } },
        )

        val contact = SignIn.start(ContactActivity::class.java, Intent(app, ContactActivity::class.java))
        fun shown() = nodes(contact).flatMap { it.texts() }
        waitFor("the configured accounts", { shown() to ContactConfigCache.contactsFlow.value.map { it.name } }) {
            // Robolectric does not draw, so the list's layout (where its rows are composed) is run here.
            roots(contact.window.decorView).forEach { it.measureAndLayoutForTest() }
            shown().containsAll(listOf("Chat", "Forum"))
        }
        assertFalse(shown().contains("Hidden"))
        assertEquals(listOf("Chat", "Forum"), shown().filter { it == "Chat" || it == "Forum" })

        val row = nodes(contact).first { it.config.getOrNull(SemanticsActions.OnClick) != null && "Forum" in it.texts() }
        row.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
        SignIn.idle()
        val opened = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.data)
    }
}
