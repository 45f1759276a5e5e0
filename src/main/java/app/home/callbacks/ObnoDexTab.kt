package app.home.callbacks

/** The two pages of the cloud-PC home tab; posted on the event bus to switch to one. */
enum class ObnoDexTab {
    Devices,
    Discovery,
}
