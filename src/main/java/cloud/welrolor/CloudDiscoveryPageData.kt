package cloud.welrolor

internal data class CloudDiscoveryPageData(
    val visible: Boolean,
    val pcList: List<CloudDiscoveryPcData>,
    val gameCollection: CloudDiscoveryGameCollection,
    /** The group's recommended games shown on the page, under the collection's title. */
    val games: List<GameItem> = emptyList(),
  ) {
    /**
     * The no-argument form gives a visible page with no PCs and a collection whose strings and
     * list are all empty.
     */
    constructor() : this(
      true,
      emptyList(),
      CloudDiscoveryGameCollection("", "", "", emptyList()),
    )
  }
