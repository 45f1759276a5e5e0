package app.callback

/**
 * Drag callback a presenter hands to its drag layout (DragConstraintLayout.dragCallback): the
 * layout's ViewDragHelper callback (app.recycler.ui.DragLayoutAdapter) reads [panel] to reach the
 * presenter's views when a dragged child is released. Kind 21 is RemoteMouseController's mouse
 * buttons and scroll roller.
 */
class ActivityViewHelper(
    val kind: Int,
    val panel: Any,
)
