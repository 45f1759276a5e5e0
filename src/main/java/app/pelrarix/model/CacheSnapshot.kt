package app.pelrarix.model

import kotlinx.serialization.Serializable

/**
 * Content of one plan file (files/vk_plan): the plan's settings, its view control (camera
 * drag zone) and its keys. It is written and read as JSON; the file's field names could not be
 * read from the code, so the property names are used.
 */
@Serializable
data class CacheSnapshot(
    val config: PelraRixKeysConfig = PelraRixKeysConfig(),
    val viewControl: PelraRixViewControl? = null,
    val keys: List<ConfigVKInfo> = emptyList(),
)
