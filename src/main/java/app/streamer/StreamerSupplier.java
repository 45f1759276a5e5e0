/*
 * Deferred size check over a Message2. Invoking it calls StreamerControllerUtil's control, file or
 * text size check for kind 0, 1 or any other value, and returns that result unchanged.
 */
package app.streamer;

import app.protocol.Message2;

import com.ixsavo.streamer.controller.StreamerControllerUtil;

import kotlin.jvm.functions.Function0;

public final class StreamerSupplier implements Function0 {
    public final int kind;
    public final Message2 controller;

    public StreamerSupplier(Message2 streamerController,
                            int i) {
        this.kind = i;
        this.controller = streamerController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return StreamerControllerUtil.checkControlMessageSize(controller);
            case 1:
                return StreamerControllerUtil.checkFileMessageSize(controller);
            // Any kind other than 0 or 1 falls through to the text check.
            default:
                return StreamerControllerUtil.checkTextMessageSize(controller);
        }
    }
}
