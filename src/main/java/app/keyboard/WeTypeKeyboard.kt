package app.keyboard

import app.util2.resString

/**
 * Tab titles of a key editor's key panel (ComposeFunction.render's titleOf): [kind] 20 is the wheel
 * editor, whose one tab is the keyboard.
 */
class WeTypeKeyboard(private val kind: Int) : (Int) -> String {
    override fun invoke(index: Int): String = when (kind) {
        20 -> resString(2131952234)
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}
