package app.wol

/** How likely the system is to freeze the WoL helper service, from the heartbeat's risk score. */
enum class FreezingRisk {
    NONE,
    LOW,
    MEDIUM,
    HIGH,
    CRITICAL,
}
