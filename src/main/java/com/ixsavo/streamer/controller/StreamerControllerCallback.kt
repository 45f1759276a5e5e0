package com.ixsavo.streamer.controller

import app.action.BaseMessageHandler
import app.action.RpcRequestHandler as RpcRequest
import app.action.AbstractRpcResponseHandler as RpcResponse
import com.ixsavo.streamer.StatsInfo

/**
 * Unlike StreamerController.Delegate, these methods take no handle, and states arrive as
 * PeerConnectionState and ControllerRoomState rather than raw Int. Every method defaults to doing
 * nothing.
 */
interface StreamerControllerCallback {
    /**
    * @brief Receives the control message from the streamer peer.
    * @param data message
    */
    fun onReceiveControlData(data: String) {}

    /**
    * @brief Receives the control message from the streamer peer.
    * @param data message
    */
    fun onReceiveControlData(data: BaseMessageHandler) {}

    /**
    * @brief Receive binary data
    * @param data binary data sent by streamer peer
    */
    fun onReceiveBinaryData(data: ByteArray) {}

    /**
    * @brief Receive binary data
    * @param data data sent by streamer peer
    */
    fun onReceiveBinaryData(data: BaseMessageHandler) {}


    /**
    * @brief Connection state notification
    * @param state : see `PeerConnectionState`
    */
    fun onConnectionState(state: PeerConnectionState, reason: Int) {}

    fun onEventReport(eventName:String, eventData: String) {}

    fun onRoomState(state: ControllerRoomState, reason: Int) {}

    fun onControllerPush(msg: String) {}

    fun onNatInfo(natInfoJson: String) {}

    /**
     * Receives a StatsInfo rather than the JSON string that the delegate's onQosStats gets.
     */
    fun onQosStats(statsInfo: StatsInfo) {}

    fun onNegotiateResult(resultJson: String) {}

    fun onReceiveRpcRequest(rpcRequest: RpcRequest) {}

    fun onReceiveRpcResponse(rpcResponse: RpcResponse) {}

    fun onReceiveMediaTrack(trackId: Int, mediaType: String) {}

    fun onRemoveMediaTrack(trackId: Int, mediaType: String) {}

    /**
     * Takes a single VideoContent instead of the delegate's separate frame fields.
     */
    fun onFrameChange(videoContent: VideoContent) {}

    fun onReceiveTextData(data: BaseMessageHandler) {}

    fun onReceiveFileData(data: BaseMessageHandler) {}
}
