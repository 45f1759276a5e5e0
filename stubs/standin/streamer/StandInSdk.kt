// Stands in for the native streaming SDK (com.ixsavo.streamer controller/controlled natives) and
// the remote PC behind it: what the shadows of this package share.
package standin.streamer

import android.media.MediaCodecList
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.streamer.StreamStatsInfo
import com.ixsavo.streamer.controller.DecodeCapabilities
import com.ixsavo.streamer.controller.DecodeCapability
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import json.JsonHolder

internal object StandInSdk {

    const val VERSION = "standin-1.0"

    /** Result codes of the natives: 0 is success, anything else a failure. */
    const val OK = 0
    const val ERROR = -1

    /** Every room handle is positive; callers treat 0 and below as "no room". */
    private val nextHandle = AtomicLong(0L)

    fun newHandle(): Long = nextHandle.incrementAndGet()

    /**
     * The SDK calls back from its own thread, never from the caller's, and in the order the
     * events happened.
     */
    val callbackThread: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "streamer-standin").apply { isDaemon = true }
    }

    /**
     * The stats of the in-process link to the peer, which runs over loopback on this host, with
     * the figures of its [stream] where the side asked measures them.
     */
    fun linkStatsJson(stream: StreamStatsInfo? = null): String = JsonHolder.json.encodeToString(
        StatsInfo.serializer(),
        StatsInfo(
            candidateType = "host",
            ipLocal = "127.0.0.1",
            protocol = "udp",
            ipRemote = "127.0.0.1",
            streamerVersion = VERSION,
            isLanConnection = true,
            streamStatsList = stream?.let { listOf(it) },
        )
    )

    /**
     * The decoders this device has, as the SDK reports them: per codec, each decoder's largest
     * size and frame rate, from the platform's codec list.
     */
    fun decodeCapabilityJson(): String {
        val decoders = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { !it.isEncoder }
        fun of(mime: String) = decoders
            .filter { info -> info.supportedTypes.any { it.equals(mime, ignoreCase = true) } }
            .mapNotNull { info -> info.getCapabilitiesForType(mime).videoCapabilities }
            .map { video ->
                DecodeCapability(
                    video.supportedWidths.upper,
                    video.supportedHeights.upper,
                    video.supportedFrameRates.upper.toInt()
                )
            }
        return JsonHolder.json.encodeToString(
            DecodeCapabilities.serializer(),
            DecodeCapabilities(H264 = of("video/avc"), H265 = of("video/hevc"))
        )
    }
}
