/*
 * Peer connection stages, from disconnected through signaling to connected, or error.
 */
package com.ixsavo.streamer.controller

enum class PeerConnectionState {
    kPeerDisconnected,
    kPeerConnecting,
    kPeerOffer,
    kPeerAnswer,
    kExchangeCandidate,
    kPeerConnected,
    kPeerError,
}
