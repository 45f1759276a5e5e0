package app.device.model

/**
 * A remote screen resolution to sync: its size and the [RemoteDisplayState] it was chosen under,
 * kept as that state's raw value ([state]).
 */
data class Resolution(
    val width: Int,
    val height: Int,
    val state: Int,
)
