/*
 * Title and message text that AddObnoDexAction emits when creation fails.
 */
package app.obnodex

internal data class ErrorDialogState(
    val title: String,
    val msg: String,
)
