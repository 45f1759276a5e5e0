package app.pelrarix.model

/**
 * The key-config helpers as callers name them (ConfigVKUtils.randomId() and so on); they use the
 * functions of ConfigVKUtils.kt.
 */
object ConfigVKUtils {
    /** A new eight-character key id. */
    fun randomId(): String = app.pelrarix.model.randomId()

    /** A new key id (macro keys); the same generator as [randomId]. */
    fun generateId(): String = app.pelrarix.model.randomId()

    /** Whether the key is a function key (keyboard switch, right-mouse mode, ...). */
    fun isFunctionKey(info: ConfigVKInfo): Boolean = info.type == "function_key"

    /** The name a key shows: its display name, or its label when it has none. */
    fun showName(info: ConfigVKInfo): String = info.displayName.ifEmpty { info.resolveCompatLabel() }

    /** The key-up message for [info], as sent to the PC. */
    fun toReleaseMessage(info: ConfigVKInfo): String {
        val keyJson = json.JsonHolder.json.encodeToString(ConfigVKInfo.serializer(), info)
        return json.JsonHolder.json.encodeToString(messages.ReleaseMessage.serializer(), messages.ReleaseMessage(keyJson))
    }
}
