/*
 * Continuation that stores the value it is resumed with and re-enters FlagSource.loadInBackground,
 * passing itself.
 */
package app.signin;

import app.protocol.FlagSource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ServiceCallContinuation extends ContinuationImpl {
    public int label;
    public final FlagSource owner;
    public Object result;

    public ServiceCallContinuation(FlagSource flagSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flagSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the lower bits: a label of 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadInBackground(null, this);
    }
}
