package app.virtualkey

sealed class PositionalVirtualKey(position: Int, vkId: String, type: String, label: String, displayName: String) : VirtualKey(vkId=vkId, type=type, label = label, displayName = displayName) {
    var position = position

    /** Collection keys are built with their slot count as position (see CollectionRoundKey). */
    val slotCount: Int
        get() = position
    /**
     * This is final, so no positional subclass can supply a label and the result is always empty.
     */
    final override fun getLabelText() = ""
}
