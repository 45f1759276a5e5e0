/*
 * Keeps the contact list from stored config in two state flows: the visible contacts sorted by
 * order, and whether contacts should be shown. loadConfig reads a JSON string from a key-value
 * holder, decodes it and publishes the result. The init block runs it once when the object is
 * first used. A missing, empty or undecodable config returns early and leaves both flows at their
 * previous values.
 */
package app.task

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.DeserializationStrategy
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.connection.state.SocialMediaList
import app.connection.state.SocialMedia
import app.stacktrace.Logger2
import app.dispatch2.TaggedHolder
import json.JsonHolder

object ContactConfigCache {
    @JvmField
    val contactsState = MutableStateFlow(emptyList<SocialMedia>())

    @JvmField
    val contactsFlow = contactsState.asStateFlow()

    @JvmField
    val hasContactsState = MutableStateFlow(false)

    @JvmField
    val hasContactsFlow = hasContactsState.asStateFlow()

    init {
        loadConfig()
    }

    @JvmStatic
    fun loadConfig() {
        // The empty default means a missing key takes the same null path as a stored empty string.
        val configJson = TaggedHolder.create("config_kv_" + 9).getString("android_contact_config", "")
        val config: SocialMediaList? =
            if (configJson != null && configJson.length != 0) {
                try {
                    if (configJson.length != 0) {
                        @Suppress("UNCHECKED_CAST")
                        JsonHolder.json.decodeFromString(
                            SocialMediaList.serializer().nullable as DeserializationStrategy<SocialMediaList?>,
                            configJson,
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // A decode failure is logged with the raw JSON and treated as no config.
                    Logger2.error("JsonIO", configJson, e)
                    null
                }
            } else {
                null
            }

        if (config == null) {
            return
        }

        val filteredContacts =
            config
                .socialMediaList
                .asSequence()
                .filter { it.visible }
                .sortedBy { it.order }
                .toList()

        // Example: contacts enabled but every entry hidden gives an empty list and false.
        val hasValidContacts = config.socialMediaEnabled && filteredContacts.isNotEmpty()

        // The flag is published before the list, so a collector of both flows may briefly see the
        // new flag with the old list.
        hasContactsState.value = hasValidContacts
        contactsState.value = filteredContacts
    }
}
