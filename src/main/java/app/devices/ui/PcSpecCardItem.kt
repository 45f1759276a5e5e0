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
) : CardItem() {
    /** The spec line of the card: the game's recommended quality and resolution. */
    val spec: String
        get() = qualityResolution

    /** The card's second line: the frame rate the spec reaches in the game ("60 FPS"). */
    val description: String
        get() = app.util2.resString(com.ixsavo.app.R.string.fpsx_format, frameRate)

    /** The card's price line: the price per hour ("120 / hour", as on Discovery). */
    val note: String
        get() = app.util2.resString(com.ixsavo.app.R.string.pc_config_monthly, price)
}
