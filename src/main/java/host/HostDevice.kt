package host

/** A remote device that refuses incoming files while it is locked. */
interface HostDevice {
    val locked: Boolean
}
