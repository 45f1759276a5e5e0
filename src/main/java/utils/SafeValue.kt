package utils

/**
 * A list position as analytics records it: the index itself, or -1 when there is none (no list
 * yet), the same value indexOf gives for an item that is not in the list.
 */
fun Int?.renderSafeValue(): Int = this ?: -1
