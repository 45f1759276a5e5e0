package app.ui.callbacks

/**
 * Pairs an item with a selection flag. New instances start selected.
 */
data class SelectedData(
    var selected: Boolean = true,
    var data: Any? = null
)
