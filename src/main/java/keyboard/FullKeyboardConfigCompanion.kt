package keyboard

import app.keycode.KeyCode
import app.model.ServiceSpec
import inputs.KeyUtils

/**
 * Builds the key specs of the on-screen PC keyboard (KeyboardRowViewHolder): name is what a press
 * reports, priority the key's layout weight in its row, alias the label shown, and limit the icon
 * drawable for keys drawn as pictures (arrows, Back, Win, = +, - _).
 */
object FullKeyboardConfigCompanion {

    /**
     * The weight of a key on a compact page. Space spans two columns; every other key, and a
     * blank spacer, takes one.
     */
    fun keyWeight(layoutType: Int, label: String): Int = if (label == "Space") 2 else 1

    /**
     * The full keyboard gives every key the same weight, so a row's keys share its width evenly.
     */
    fun createKey(label: String, isFullKeyboard: Boolean, layoutType: Int): ServiceSpec {
        val key = KeyUtils.withIconAndAlias(KeyCode(-1, label))
        val weight = if (isFullKeyboard) 1 else keyWeight(layoutType, label)
        return ServiceSpec(label, weight, key.alias, true, key.imgResId)
    }
}
