package json

import kotlinx.serialization.json.Json

/**
 * The app's one Json instance for API replies, pushes and stored values. Replies carry more keys
 * than the app's models declare, so unknown keys are skipped. Defaults are written: an input event
 * sent to the PC names its action only through its default value.
 */
object JsonHolder {
    @JvmField
    val json: Json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    /** The same instance, under the name some callers use. */
    @JvmField
    val codec: Json = json

    /** The same instance, under the name some callers use. */
    @JvmField
    val instance: Json = json
}
