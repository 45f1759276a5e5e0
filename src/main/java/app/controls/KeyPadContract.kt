package app.controls

import app.pelrarix.model.ConfigVKInfo

/**
 * A virtual key that holds a set of keys in slots (the round wheel, the expandable grid): the
 * editor fills its slots, reads and sets the picked one and opens or closes it.
 */
interface KeyPadContract {
    /** The picked slot, -1 for none. */
    var pickedSlotIndex: Int

    /** Whether the slots are shown open. */
    val currentExpandState: Boolean

    /** Fills the slots in order (null leaves a slot empty) and picks [pickedSlot]. */
    fun setKeys(configs: Array<ConfigVKInfo?>, pickedSlot: Int)

    fun setKeyTitle(title: String)

    fun setExpand(expand: Boolean)
}
