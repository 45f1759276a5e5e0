/*
 * Holds an IPv4 address and its subnet mask, both as strings.
 */
package app.keepalive

data class Ipv4Info(
    val ip: String,
    val subnetMask: String,
)
