package app.virtualkey

/**
 * Equality and hashing compare only label and displayName.
 */
data class CombinedKeyEditParam(
    val label: String,
    val displayName: String
)
