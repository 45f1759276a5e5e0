package app.wol

import app.stacktrace.Logger2
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Sends Wake-on-LAN magic packets over UDP: six 0xFF bytes followed by the target MAC sixteen
 * times, to a broadcast address on the usual WoL ports.
 */
object MagicPacketSender {
    /** The WoL ports each packet goes to (9 discard, 7 echo). */
    val ports: List<Int> = listOf(9, 7)

    /** The general broadcast address 255.255.255.255. */
    val broadcast: ByteArray = byteArrayOf(-1, -1, -1, -1)

    /** Sends one magic packet for mac (six bytes) to address:port; a failure is logged, not thrown. */
    fun send(address: ByteArray, port: Int, mac: ByteArray) {
        val packet = ByteArray(6 + 16 * mac.size)
        for (i in 0 until 6) packet[i] = 0xFF.toByte()
        for (i in 0 until 16) mac.copyInto(packet, 6 + i * mac.size)
        try {
            DatagramSocket().use { socket ->
                socket.broadcast = true
                socket.send(DatagramPacket(packet, packet.size, InetAddress.getByAddress(address), port))
            }
            Logger2.debug(WolWatcher.TAG, "magic packet sent to ${InetAddress.getByAddress(address).hostAddress}:$port")
        } catch (e: Exception) {
            Logger2.error(WolWatcher.TAG, "send magic packet failed", e)
        }
    }
}
