/*
 * Mutable holder that pairs any payload with a selection flag, which starts true.
 */
package app.ui.callbacks

data class SelectedData(
    var data: Any? = null,
    var selected: Boolean = true
)
