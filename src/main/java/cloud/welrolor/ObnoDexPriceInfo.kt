/*
 * Holds an hourly price together with an optional original hourly price.
 */
package cloud.welrolor

data class ObnoDexPriceInfo(
    val pricePerHour: Int,
    val originalPricePerHour: Int?,
)
