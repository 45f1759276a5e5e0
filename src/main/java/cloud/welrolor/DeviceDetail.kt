package cloud.welrolor

/** A game with the cloud PC specs it can be played on (GameDetailRepository.fetchGameDetail). */
data class DeviceDetail(
    val game: GameInfo,
    val pcSpecs: List<GamePcSpecData>,
)
