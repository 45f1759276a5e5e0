/*
 * Runs under a plain Application, so the test sets ContextUtil.appInstance and initializes MMKV
 * itself before opening store config_kv_9. Each round writes JSON under android_contact_config,
 * calls loadConfig and reads contactsFlow and hasContactsFlow. The three rounds cover an enabled
 * list, a disabled one and unparsable text.
 */
package app.task

import android.app.Application
import app.dispatch2.TaggedHolder
import app.util2.ContextUtil
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Contact us: the social-media list comes from the saved remote config, visible entries only, in their order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactConfigCacheTest {

    /**
     * Builds one social-media entry as JSON; only name, order and visible vary between cases.
     */
    private fun entry(name: String, order: Int, visible: Boolean) =
        """{"applink":"","icon_url":"","name":"$name","order":$order,"package_name":"","visible":$visible,"weblink":"https://example.org/$name"}"""

    private fun config(enabled: Boolean, vararg entries: String) =
        """{"social_media_enabled":$enabled,"social_media_list":[${entries.joinToString(",")}]}"""

    @Test
    fun visibleContactsAreListedInOrderAndOnlyShownWhileTheConfigEnablesThem() {
        val app = RuntimeEnvironment.getApplication()
        ContextUtil.appInstance = app
        MMKV.initialize(app, app.filesDir.absolutePath + "/mmkv", MMKVLogLevel.LevelInfo)
        // The remote config keeps its key-value pairs in store 9.
        val store = TaggedHolder.create("config_kv_9").preferences

        // Entries are B at order 2, an invisible one at order 0, and A at order 1. The invisible
        // one is dropped and the rest are sorted by order, giving A then B.
        store.encode("android_contact_config", config(true, entry("B", 2, true), entry("hidden", 0, false), entry("A", 1, true)))
        ContactConfigCache.loadConfig()
        assertEquals(listOf("A", "B"), ContactConfigCache.contactsFlow.value.map { it.name })
        assertTrue(ContactConfigCache.hasContactsFlow.value)

        store.encode("android_contact_config", config(false, entry("A", 1, true)))
        ContactConfigCache.loadConfig()
        // Only the flag is checked here; the list itself was still replaced with A by this load,
        // which the last assert relies on.
        assertFalse(ContactConfigCache.hasContactsFlow.value)

        // A broken config leaves what was shown.
        store.encode("android_contact_config", "{broken")
        ContactConfigCache.loadConfig()
        // A here comes from the disabled config, not the first one, showing that the broken text
        // changed nothing.
        assertEquals(listOf("A"), ContactConfigCache.contactsFlow.value.map { it.name })
    }
}
