/*
 * Holds the title and message text for an error dialog.
 */
package app.obnodex

internal data class DiscoveryPageErrorDialogState(
    val title: String,
    val message: String,
)
