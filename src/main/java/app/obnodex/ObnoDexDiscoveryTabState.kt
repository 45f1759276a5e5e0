/*
 * Describes a discovery tab by group code, display name and coming-soon flag.
 */
package app.obnodex

internal data class ObnoDexDiscoveryTabState(
    val groupCode: String,
    val name: String,
    val comingSoon: Boolean,
)
