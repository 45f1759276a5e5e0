package keyevent

import inputs.KeyUtils

/**
 * Encodes one key event of the combined-key pad for ScreenViewModel.handleRawEvent: a pressed key
 * ([longPress] true: it goes down and stays down until released) gives a key-press event, a
 * released one ([longPress] false) a key-release event. [code] is an Android key code, as in
 * KeyUtils.defaultKeys.
 */
object KeyEventEncoder {
    fun encode(code: Int, longPress: Boolean): String = KeyUtils.toJson(code, longPress)
}
