package app.pelrarix.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes; name stays mutable.
 */
@Serializable
data class PelraRixKeysConfig(
    var name: String = "",
    val source: String = "android",
    val planType: String = "keyboard",
    val viewportXSens: Float? = null,
    val viewportYSens: Float? = null
) {
    companion object {
        /** A copy of [config] under the plan name [name]. */
        fun withName(config: PelraRixKeysConfig, name: String): PelraRixKeysConfig = config.copy(name = name)
    }
}
