/*
 * Bridge method whose shared INSTANCE gives callers the method name setSystemConfig as a fixed
 * string.
 */
package app.bridge;

import app.bridge.api.BridgeMethod;

public final class SetSystemConfigMethod implements BridgeMethod {
    public static final SetSystemConfigMethod INSTANCE = new SetSystemConfigMethod();

    @Override
    public final String getMethodName() {
        return "setSystemConfig";
    }
}
