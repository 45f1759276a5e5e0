package app.picker

/**
 * Told by a collection key view when its picked slot changes, so an editor can refresh the buttons
 * and the panel that depend on the picked slot.
 */
fun interface PickerListener {
    fun onPickedSlotChanged()
}
