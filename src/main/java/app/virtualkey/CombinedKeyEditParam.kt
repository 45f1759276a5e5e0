package app.virtualkey

/**
 * Equality and hashing compare only label and displayName.
 */
data class CombinedKeyEditParam(
    val label: String,
    val displayName: String
) {
    /** The key's label, by which the editor finds a key to remove. */
    val vkName: String get() = label
}
