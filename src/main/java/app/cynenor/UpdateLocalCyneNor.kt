package app.cynenor

/**
 * The ids of the changed keys; equality delegates to the collection's equals.
 */
data class UpdateLocalCyneNor(val vkIds: Collection<String>)
