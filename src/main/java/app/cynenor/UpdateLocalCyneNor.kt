package app.cynenor

/**
 * Any element type is accepted; equality delegates to the collection's equals.
 */
internal data class UpdateLocalCyneNor(val vkIds: Collection<*>)
