/*
 * Supplier tied to a RemoteDeviceSession. Kind 0 returns a new RpcHandler for the session. Any
 * other kind builds a RoomConnectProcess for the session's device, links it to the session and
 * starts it before returning it.
 */
package app.controller;

import kotlin.jvm.functions.Function0;

public final class ControllerFactory implements Function0 {
    public final int kind;
    public final RemoteDeviceSession owner;

    public ControllerFactory(RemoteDeviceSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Object roomConnectProcess;
        switch (this.kind) {
            case 0:
                roomConnectProcess = new RpcHandler(this.owner);
                break;
            default:
                RemoteDeviceSession controller = this.owner;
                RoomConnectProcess roomConnectProcess2 = new RoomConnectProcess(controller.getDevice());
                // setController runs before start(), so the session is already attached when the
                // process starts.
                roomConnectProcess2.setController(controller);
                roomConnectProcess2.start();
                roomConnectProcess = roomConnectProcess2;
                break;
        }
        return roomConnectProcess;
    }
}
