/*
 * Mutable value record of two track indexes, a room state, a peer state and a long connection
 * time, all public fields. equals, hashCode and toString each walk the five fields in the same
 * order, so a new field must be added to all three to keep equal objects hashing alike. A mutated
 * instance is no longer found in a hash-based collection that already holds it.
 */
package app.connection.state;

import com.ixsavo.streamer.controller.ControllerRoomState;
import com.ixsavo.streamer.controller.PeerConnectionState;

public final class ConnectionSaveState {

    /** videoTrackIndex */
    public int videoTrackIndex;

    /** audioTrackIndex */
    public int audioTrackIndex;

    /** roomState */
    public ControllerRoomState roomState;

    /** peerState */
    public PeerConnectionState peerState;

    /** connectionTimeMillis */
    public long connectionTimeMillis;

    @Override
    public final boolean equals(Object other) {

        boolean same = false;

        // Identity short-circuits before any field is read.
        if (this == other) {
            same = true;
        }
        else if (!(other instanceof ConnectionSaveState)) {
            same = false;
        }
        else {
            ConnectionSaveState o = (ConnectionSaveState) other;
            // The first differing field settles the result. roomState and peerState use !=, so two
            // distinct state objects make the saves unequal even when those objects' own equals
            // would match.
            if (this.videoTrackIndex != o.videoTrackIndex) {
                same = false;
            }
            else if (this.audioTrackIndex != o.audioTrackIndex) {
                same = false;
            }
            else if (this.roomState != o.roomState) {
                same = false;
            }
            else if (this.peerState != o.peerState) {
                same = false;
            }
            else if (this.connectionTimeMillis != o.connectionTimeMillis) {
                same = false;
            }
            else {
                same = true;
            }
        }

        return same;
    }

    @Override
    public final int hashCode() {

        int ret = 0;

        // Uses the usual multiply-by-31 fold, and int overflow simply wraps. Example: tracks 1 and
        // 2, both states null and time 0 give 1, then 33, 1023, 31713 and finally 983103.
        // Identical state references hash alike, so this stays consistent with equals.
        ret = Integer.hashCode(this.videoTrackIndex);

        ret = 31*ret + Integer.hashCode(this.audioTrackIndex);

        ret = 31*ret + (this.roomState == null ? 0 : this.roomState.hashCode());

        ret = 31*ret + (this.peerState == null ? 0 : this.peerState.hashCode());

        ret = 31*ret + Long.hashCode(this.connectionTimeMillis);

        return ret;
    }

    @Override
    public final String toString() {

        StringBuilder ret = new StringBuilder();

        // Null states print as "null" through StringBuilder.append(Object).
        ret.append("ConnectionSaveState(");

        ret.append("videoTrackIndex=").append(this.videoTrackIndex);
        ret.append(", audioTrackIndex=").append(this.audioTrackIndex);
        ret.append(", roomState=").append(this.roomState);
        ret.append(", peerState=").append(this.peerState);
        ret.append(", connectionTimeMillis=").append(this.connectionTimeMillis);

        ret.append(")");

        return ret.toString();
    }
}
