package app.devices.ui

/**
 * As a data class, equality and copy cover all six fields, id included.
 */
data class PcSpecCardItem(
    val id: Int,
    val name: String,
    val price: Int,
    val qualityResolution: String,
    val frameRate: String,
    val isRecommended: Boolean
) : CardItem()
