/*
 * Continuation state for TransferSettings.loadSettings. On resume it records the value and label,
 * then re-enters loadSettings with two nulls and itself.
 */
package app.state2;

import app.ui.callbacks.TransferSettings;

import java.io.Serializable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SerializableContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TransferSettings this$0;

    public SerializableContinuation(TransferSettings transferSettings, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = transferSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // loadSettings is typed Serializable, so the suspended marker arrives through that type
        // and is compared by identity.
        Serializable loadSettings = this.this$0.loadSettings(null, null, this);
        if (loadSettings == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadSettings;
        }
        // Only a completed value is wrapped in Sc.u_2.
        return new Sc.u_2(loadSettings);
    }
}
