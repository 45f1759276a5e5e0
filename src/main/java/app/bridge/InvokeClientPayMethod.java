/*
 * Bridge method whose shared INSTANCE gives callers the method name invokeClientPay as a fixed
 * string.
 */
package app.bridge;

import app.bridge.api.BridgeMethod;

public final class InvokeClientPayMethod implements BridgeMethod {
    public static final InvokeClientPayMethod INSTANCE = new InvokeClientPayMethod();

    @Override
    public final String getMethodName() {
        return "invokeClientPay";
    }
}
