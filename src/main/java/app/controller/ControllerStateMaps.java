/*
 * Holds ordinal-to-case tables used by switch statements over ControllerRoomState and
 * PeerConnectionState. Each table is sized to the enum's constant count at runtime. The three
 * listed constants map to cases 1 to 3, and every other ordinal stays 0, which such a switch takes
 * as its default branch.
 */
package app.controller;

import com.ixsavo.streamer.controller.ControllerRoomState;
import com.ixsavo.streamer.controller.PeerConnectionState;

// Ordinal lookup tables for switches over the streamer state enums
public abstract class ControllerStateMaps {
    public static final int[] $SwitchMap$com$remote$streamer$controller$ControllerRoomState;
    public static final int[] $SwitchMap$com$remote$streamer$controller$PeerConnectionState;

    static {
        int[] roomStates = new int[ControllerRoomState.values().length];
        // Each entry has its own try. If a constant is absent from the enum at runtime, the
        // NoSuchFieldError is swallowed and only that entry stays 0.
        try {
            roomStates[ControllerRoomState.kControllerRoomLoggedIn.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            roomStates[ControllerRoomState.kControllerRoomKickOut.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            roomStates[ControllerRoomState.kControllerRoomLogOut.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$remote$streamer$controller$ControllerRoomState = roomStates;
        int[] peerStates = new int[PeerConnectionState.values().length];
        try {
            peerStates[PeerConnectionState.kPeerConnected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            peerStates[PeerConnectionState.kPeerError.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            peerStates[PeerConnectionState.kPeerDisconnected.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$remote$streamer$controller$PeerConnectionState = peerStates;
    }
}
