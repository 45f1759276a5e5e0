package app.netinfo

import android.net.LinkAddress
import app.keepalive.Ipv4Info
import java.net.Inet4Address

/**
 * The IPv4 address and the subnet mask built from its prefix length, e.g. 192.168.1.20/24 gives
 * ("192.168.1.20", "255.255.255.0"); null for an IPv6 address.
 */
fun LinkAddress.toIpv4Info(): Ipv4Info? {
    val inet = address as? Inet4Address ?: return null
    val prefix = prefixLength.coerceIn(0, 32)
    val mask = if (prefix == 0) 0L else (0xFFFFFFFFL shl (32 - prefix)) and 0xFFFFFFFFL
    val maskText = listOf(24, 16, 8, 0).joinToString(".") { ((mask shr it) and 0xFF).toString() }
    return Ipv4Info(inet.hostAddress ?: return null, maskText)
}
