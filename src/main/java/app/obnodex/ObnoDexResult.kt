package app.obnodex

/** Outcome of a cloud PC request as the discovery pages handle it; ERROR carries the failure. */
sealed interface ObnoDexResult
