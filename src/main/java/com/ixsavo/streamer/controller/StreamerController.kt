/*
 * Binds a native streaming library to Kotlin and relays its events to app code. Outgoing calls go
 * through the external functions. LoginRoom yields a Long handle, which the per-room calls take
 * and which every incoming event carries back. Incoming events enter through the private methods,
 * which have no Kotlin callers. Each one forwards its arguments unchanged to the single registered
 * Delegate. If no delegate is set, the safe calls drop the event silently.
 */
package com.ixsavo.streamer.controller

import com.ixsavo.streamer.model.AudioRendererConfig
import com.ixsavo.streamer.model.StreamerRoomConfig
import com.ixsavo.streamer.model.VideoRendererConfig
import java.nio.ByteBuffer

class StreamerController {

    /**
     * Sole receiver of forwarded events; it stays null until setDelegate runs, and any event
     * arriving while it is null is lost.
     */
    private var delegate: Delegate? = null

    /**
     * Bodies of external functions live in a native library, so calling any of them before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    external fun Initialize(apiKey: String?, envName: String?): Int

    external fun Finalize(): Int

    /**
     * The returned handle identifies the room session for ExitRoom, Connect, the Send calls, the
     * render calls and GetConnectionStats.
     */
    external fun LoginRoom(config: StreamerRoomConfig?): Long

    external fun ExitRoom(handle: Long): Int

    external fun Connect(handle: Long, buffer: ByteBuffer?, tag: String?): Int

    external fun Disconnect(handle: Long): Int

    external fun SendTextData(handle: Long, buffer: ByteBuffer?): Int

    external fun SendFileData(handle: Long, buffer: ByteBuffer?): Int

    external fun SendControlData(handle: Long, buffer: ByteBuffer?): Int

    external fun StartVideoRender(handle: Long, config: VideoRendererConfig?): Int

    /**
     * Stopping takes only the Int track id, not the config that StartVideoRender received.
     */
    external fun StopVideoRender(handle: Long, trackId: Int): Int

    external fun StartAudioRender(handle: Long, config: AudioRendererConfig?): Int

    external fun StopAudioRender(handle: Long, trackId: Int): Int

    external fun GetConnectionStats(handle: Long): Int

    /**
     * This is the only native query that takes no handle, so it can run before any room is joined.
     */
    external fun GetDecodeCapability(): String?

    fun setDelegate(delegate: Delegate?) {
        // Replaces any earlier delegate outright; passing null turns off all forwarding.
        this.delegate = delegate
    }


    /**
     * These suppressed-warning private methods are reached only from outside Kotlin; each passes
     * the handle through untouched, so the delegate can match the event to its LoginRoom result.
     */
    @Suppress("UNUSED")
    private fun OnSignalPush(handle: Long, msg:String) {
        delegate?.onControllerPush(handle, msg)
    }

    @Suppress("UNUSED")
    private fun OnConnectionState(handle: Long, state: Int, reason: Int) {
        delegate?.onConnectionState(handle, state, reason)
    }

    /**
     * Unlike its neighbours, this name starts lower-case. It forwards size changes for one track,
     * passing viewPortJson on as an unparsed string.
     */
    @Suppress("UNUSED")
    private fun onFrameChange(handle: Long,
                              trackId: Int,
                              mediaType: Int,
                              width: Int,
                              height: Int,
                              viewPortJson: String) {
        delegate?.onFrameChange(
            handle, trackId, mediaType, width, height, viewPortJson
        )
    }

    @Suppress("UNUSED")
    private fun OnReceiveMediaTrack(handle: Long, trackId: Int, trackKind: String) {
        delegate?.onReceiveMediaTrack(handle, trackId, trackKind)
    }

    @Suppress("UNUSED")
    private fun OnRemoveMediaTrack(handle: Long, trackId: Int, trackKind: String) {
        delegate?.onRemoveMediaTrack(handle, trackId, trackKind)
    }

    @Suppress("UNUSED")
    private fun OnReceiveTextData(handle: Long, data: ByteArray) {
        delegate?.onReceiveTextData(handle, data)
    }

    @Suppress("UNUSED")
    private fun OnReceiveFileData(handle: Long, data: ByteArray) {
        delegate?.onReceiveFileData(handle, data)
    }

    /**
     * OnReceiveControlData has two overloads that differ only in payload type, ByteArray or
     * String, and each routes to the Delegate overload of the same type.
     */
    @Suppress("UNUSED")
    private fun OnReceiveControlData(handle: Long, data: ByteArray) {
        delegate?.onReceiveControlData(handle, data)
    }

    @Suppress("UNUSED")
    private fun OnReceiveControlData(handle: Long, data: String) {
        delegate?.onReceiveControlData(handle, data)
    }

    @Suppress("UNUSED")
    private fun OnReceiveBinaryData(handle: Long, data: ByteArray) {
        delegate?.onReceiveBinaryData(handle, data)
    }

    @Suppress("UNUSED")
    private fun OnEventReport(handle: Long, eventName: String, eventData: String) {
        delegate?.onEventReport(handle, eventName, eventData)
    }

    @Suppress("UNUSED")
    private fun OnRoomState(handle: Long, state: Int, reason: Int) {
        delegate?.onRoomState(handle, state, reason)
    }

    @Suppress("UNUSED")
    private fun OnNatInfo(handle: Long, natInfoJson: String) {
        delegate?.onNatInfo(handle, natInfoJson)
    }

    @Suppress("UNUSED")
    private fun OnQosStats(handle: Long, statsJson: String) {
        delegate?.onQosStats(handle, statsJson)
    }

    /**
     * This forwarder and its Delegate target have different names: it calls onNegotiateResult.
     */
    @Suppress("UNUSED")
    private fun OnDualNegotiate(handle: Long, resultJson: String) {
        delegate?.onNegotiateResult(handle, resultJson)
    }




    /**
     * Every method has an empty default body, so an implementer overrides only the events it needs
     * and the rest are ignored.
     */
    interface Delegate {

        fun onControllerPush(handle: Long, msg:String) {}

        fun onConnectionState(handle: Long, state: Int, reason: Int) {}

        fun onFrameChange(handle: Long,
                          trackId: Int,
                          mediaType: Int,
                          width: Int,
                          height: Int,
                          viewPortJson: String) {}


        /**
         * Here the parameters are called trackID and mediaType, while the forwarder passes trackId
         * and trackKind; the values arrive by position, so the names do not matter.
         */
        fun onReceiveMediaTrack(handle: Long, trackID: Int, mediaType: String) {}

        fun onRemoveMediaTrack(handle: Long, trackID: Int, mediaType: String) {}

        fun onReceiveTextData(handle: Long, data: ByteArray) {}

        fun onReceiveFileData(handle: Long, data: ByteArray) {}

        fun onReceiveControlData(handle: Long, data: ByteArray) {}

        fun onReceiveBinaryData(handle: Long, data: ByteArray) {}

        /**
         * @brief Receives the control message from the streamer peer.
         * @param handle controller handle
         * @param data   message
         */
        fun onReceiveControlData(handle: Long, data: String) {}

        /**
         * @brief Message event notification
         * @param handle controller handle
         */
        fun onEventReport(handle: Long, eventName: String, eventData: String) {}

        /**
         * @brief room changes notification
         * @param handle controller handle
         */
        fun onRoomState(handle: Long, state: Int, reason: Int) {}

        /**
         * @brief Nat info reporting
         * @param handle controller handle
         */
        fun onNatInfo(handle: Long, natInfoJson: String) {}


        /**
         * @brief QoS statistics
         * @param handle controller handle
         */
        fun onQosStats(handle: Long, statsJson: String) {}

        /**
         * Receives the result JSON that arrives through OnDualNegotiate.
         */
        fun onNegotiateResult(handle: Long, resultJson: String) {}
    }
}
