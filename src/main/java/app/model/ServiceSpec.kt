/*
 * Immutable holder of five service settings, where limit is nullable.
 */
package app.model

class ServiceSpec(
    val name: String,
    val priority: Int,
    val alias: String,
    val enabled: Boolean,
    val limit: Int?
) {
}
