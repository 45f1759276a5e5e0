package app.pelrarix.model

/**
 * One step as a macro key view runs it: "press", "release" or "click" of [key], or "delay" for
 * [delayMs] milliseconds.
 */
data class MacroStep(
    val type: String,
    val key: ConfigVKInfo? = null,
    val delayMs: Int? = null,
)
