/*
 * Extends the streamer controller callback with connection, stream-end, error, status and playback
 * position events for connection handling.
 */
package app.connect2;

import com.ixsavo.streamer.controller.StreamerControllerCallback;

public interface StreamerCallback extends StreamerControllerCallback {

    void onConnected();

    void onDisconnected();

    void onStreamEnded();

    void onErrorReceived(ConnectState errorState);

    void onStatusChanged(ConnectError status);

    void onPositionChanged(long position);
}
