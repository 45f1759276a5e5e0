/*
 * Holds a key id, nullable label and enabled flag; compared by identity.
 */
package app.cynenor

class VirtualKeyRecord(
    val vkId: String,
    val label: String?,
    val enabled: Boolean
)
