package app.connect;

import app.protocol.ConnectOptions;

import com.ixsavo.streamer.controller.ControllerRoomState;
import com.ixsavo.streamer.controller.PeerConnectionState;

/**
 * Receives peer connection, room and stream start and stop changes; getTimer supplies the connect
 * options.
 */
public interface ControllerCallback {
    ConnectOptions getTimer();

    void onPeerConnectionState(PeerConnectionState state);

    void onRoomState(ControllerRoomState state);

    void onStreamStarted();

    default void onStreamStopped() {}
}
