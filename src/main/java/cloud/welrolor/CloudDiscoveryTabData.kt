/*
 * Plain holder for one discovery tab: group code, name, coming-soon flag.
 */
package cloud.welrolor

internal data class CloudDiscoveryTabData(
    val pcTypeGroupCode: String,
    val name: String,
    val comingSoon: Boolean,
  )
