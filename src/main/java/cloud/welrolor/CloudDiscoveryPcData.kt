package cloud.welrolor

/**
 * Every field is required, with no defaults; priceInfo is a ObnoDexPriceInfo.
 */
internal data class CloudDiscoveryPcData(
    val pcType: Int,
    val pcTypeName: String,
    val tags: List<String>,
    val description: String,
    val coverUrl: String,
    val coverTag: String,
    val priceInfo: ObnoDexPriceInfo,
  )
