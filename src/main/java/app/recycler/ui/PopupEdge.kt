package app.recycler.ui

/** Where an [AnchoredPopup] sits vertically against its anchor. */
enum class PopupEdge {
    /** Centred on the anchor. */
    CENTER,

    /** Fully above the anchor. */
    ABOVE,

    /** Right below the anchor. */
    BELOW,

    /** Its top on the anchor's top. */
    ALIGN_TOP,

    /** Its bottom on the anchor's bottom. */
    ALIGN_BOTTOM,
}

/** Where an [AnchoredPopup] sits horizontally against its anchor; it is always centred. */
enum class HorizontalPosition {
    CENTER,
}
