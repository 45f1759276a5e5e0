/*
 * Plain holder for a typed, titled group of discovery PC entries.
 */
package cloud.welrolor

internal data class CloudDiscoveryGameCollection(
    val type: String,
    val title: String,
    val subTitle: String,
    val data: List<CloudDiscoveryPcData>,
  )
