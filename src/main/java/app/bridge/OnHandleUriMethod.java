/*
 * Bridge method whose shared INSTANCE gives callers the method name onHandleUri as a fixed string.
 */
package app.bridge;

import app.bridge.api.BridgeMethod;

public final class OnHandleUriMethod implements BridgeMethod {
    public static final OnHandleUriMethod INSTANCE = new OnHandleUriMethod();

    @Override
    public final String getMethodName() {
        return "onHandleUri";
    }
}
