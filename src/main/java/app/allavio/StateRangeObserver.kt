package app.allavio

/**
 * Observer of the states the mouse panel's drag layout depends on (kind 0: the mouse mode, kind 1:
 * the PC's system state); either change shows or hides the drag layout again.
 */
class StateRangeObserver(private val controller: RemoteMouseController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0, 1 -> controller.updateDragLayout()
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
