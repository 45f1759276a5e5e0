/*
 * Bridge method whose shared INSTANCE gives callers the method name trackLog as a fixed string.
 */
package app.bridge;

import app.bridge.api.BridgeMethod;

public final class TrackLogMethod implements BridgeMethod {
    public static final TrackLogMethod INSTANCE = new TrackLogMethod();

    @Override
    public final String getMethodName() {
        return "trackLog";
    }
}
