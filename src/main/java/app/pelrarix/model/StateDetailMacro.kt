package app.pelrarix.model

import app.keycode.KeyCode
import kotlinx.serialization.Serializable

/**
 * One step of a macro key's sequence: "press", "release" or "click" of [key], or "delay" for
 * [delay] milliseconds.
 */
@Serializable
class StateDetailMacro(
    val type: String? = null,
    val key: KeyCode? = null,
    val delay: Int? = null,
)
