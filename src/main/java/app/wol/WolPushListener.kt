/*
 * Turns a controlled push into Wake-on-LAN magic packets. Each push is handled in its own
 * coroutine on WolWatcher's scope. Only a WakeOnLanPush carrying data goes further. The target
 * device's MAC is parsed into bytes, and its inner IP and subnet mask into four-byte arrays. A
 * directed broadcast address is derived from the IP and mask. Packets go to that address when it
 * can be built, and to MagicPacketSender.broadcast, each on ports[0] and ports[1].
 */
package app.wol

import app.push.ControlledPushListener
import app.stacktrace.Logger2
import com.ixsavo.streamer.push.PushUtil
import com.ixsavo.streamer.push.WakeOnLanPush
import kotlin.experimental.inv
import kotlin.experimental.or
import kotlinx.coroutines.launch

class WolPushListener : ControlledPushListener {
    override fun onControlledPush(msg: String) {
        // launch returns at once, so onControlledPush does not block its caller. Because the scope
        // uses a SupervisorJob, a failure here does not cancel the scope's other coroutines.
        WolWatcher.scope.launch {
            val push = PushUtil.covert(msg)
            if (push is WakeOnLanPush) {
                val wakeOnLanData = push.data

                // Pushes of another type, or with null data, end the coroutine with nothing sent.
                wakeOnLanData ?: return@launch
                val device = wakeOnLanData.targetDevice
                val macAddress =
                    device.mac.takeUnless { it.isBlank() } ?: run {
                        Logger2.error(
                            WolWatcher.TAG,
                            "MAC address is invalid",
                            null
                        )
                        return@launch
                    }

                // The MAC must be colon-separated hex. A non-hex octet is logged and ends only this
                // coroutine. Packets go out only when there are exactly six octets.
                val macBytes =
                    macAddress.split(":").map {
                        it.toIntOrNull(16)?.toByte() ?: run {
                            Logger2.error(
                                WolWatcher.TAG,
                                "MAC address is invalid",
                                null
                            )
                            return@launch
                        }
                    }
                        .toByteArray()

                // A missing or malformed inner IP or mask is handled more leniently than a bad
                // MAC: it only logs a warning and yields an empty array. That skips the directed
                // broadcast but still allows the plain broadcast below.
                val innerIp =
                    parseIpv4(device.innerIp) ?: run {
                        Logger2.warn(
                            WolWatcher.TAG,
                            "Inner IP is invalid"
                        )
                        ByteArray(0)
                    }

                val subnetMask =
                    parseIpv4(device.subnetMask) ?: run {
                        Logger2.warn(
                            WolWatcher.TAG,
                            "subnetMask is invalid"
                        )
                        ByteArray(0)
                    }

                // 广播地址 = IP | ~子网掩码
                val broadcastAddress = if (innerIp.size == 4 && subnetMask.size == 4) {
                    ByteArray(4).apply {
                        forEachIndexed { index, _ ->
                            this[index] = innerIp[index] or subnetMask[index].inv()
                        }
                    }
                } else {
                    ByteArray(0)
                }

                Logger2.debug(
                    WolWatcher.TAG,
                    "handleWakeOnLanPush: sendMagicPacket"
                )

                // Two packets go out per target, one on each of the first two ports. The directed
                // send needs both a four-byte address and a six-byte MAC.
                if (broadcastAddress.size == 4 && macBytes.size == 6) {
                    repeat(2) {
                        MagicPacketSender.send(
                            broadcastAddress,
                            MagicPacketSender.ports[it],
                            macBytes
                        )
                    }
                }

                // This send depends only on the MAC length. It runs whether or not the directed
                // broadcast above was sent.
                if (macBytes.size == 6) {
                    repeat(2) {
                        MagicPacketSender.send(
                            MagicPacketSender.broadcast,
                            MagicPacketSender.ports[it],
                            macBytes
                        )
                    }
                }
            }

        }
    }

    /**
     * Returns null for null or blank input, and for any dotted string that does not split into
     * exactly four parts. Each part is read as a decimal Int and cut to its low eight bits, so 255
     * becomes the signed byte -1.
     */
    private fun parseIpv4(value: String?): ByteArray? {
        val ip = value?.takeUnless { it.isBlank() } ?: return null
        return ip.split(".")
            .map { it.toInt().toByte() }
            .toByteArray()
            .takeIf { it.size == 4 }
    }

}
