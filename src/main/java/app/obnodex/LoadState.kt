package app.obnodex

/** Load state of a cloud PC page's content (the spec list of a game, its detail header). */
enum class LoadState {
    /** Nothing requested yet. */
    IDLE,
    LOADING,
    LOADED,
    /** The request failed; the page shows its reload view. */
    ERROR,
}
