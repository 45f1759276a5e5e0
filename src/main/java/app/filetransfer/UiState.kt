package app.filetransfer

/**
 * What a transfer list's title bar shows: SelectionMode (idle or selecting) or
 * TransferringState (which of start-all and pause-all to offer).
 */
interface UiState
