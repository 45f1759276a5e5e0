/*
 * Bridge method whose shared INSTANCE gives callers the method name getSystemConfig as a fixed
 * string.
 */
package app.bridge;

import app.bridge.api.BridgeMethod;

public final class GetSystemConfigMethod implements BridgeMethod {
    public static final GetSystemConfigMethod INSTANCE = new GetSystemConfigMethod();

    @Override
    public final String getMethodName() {
        return "getSystemConfig";
    }
}
