package app.font

/**
 * The press tracking of the session toolbar column (TouchDispatcher kind 0): the presenter that
 * owns the column, and the callbacks run with the pressed view on press ([onDown]) and on
 * release ([onUp]).
 */
class CryptoHolder(
    val owner: Any,
    val onDown: (Any?) -> Unit,
    val onUp: (Any?) -> Unit,
)
