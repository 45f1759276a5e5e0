/*
 * Lets one function-reference class stand for several three-argument suspend methods of
 * TransferServiceInternal on a bound receiver; the id given at construction picks which method
 * invoke calls. The first argument is always unboxed as a long task id and the last is the
 * continuation.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import app.error2.TransferFailure;
import functions.ComposableLambda;
import app.reflect.FunctionReferenceBase;

public final class SuspendDispatchAdapter extends FunctionReferenceBase implements ComposableLambda {
    public final int $arity;

    public SuspendDispatchAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int id) {
        super(arity, flags, owner, receiver, name, signature);
        // The id is stored as $arity; the arity argument itself goes to the base class.
        this.$arity = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Ids 0 and 3 log a failure, 1 and 4 start a transfer, 5 changes the target path, and 2 or
        // any other id pauses. A wrong argument type for the chosen method fails with
        // ClassCastException at the cast.
        switch (this.$arity) {
            case 0:
                return TransferServiceInternal.logTaskFailed((TransferServiceInternal) this.receiver, ((Number) obj).longValue(), (TransferFailure) obj2, (Continuation) obj3);
            case 1:
                return TransferServiceInternal.onTransferStartTransfer2((TransferServiceInternal) this.receiver, ((Number) obj).longValue(), ((Number) obj2).longValue(), (Continuation) obj3);
            case 2:
                return TransferServiceInternal.onTransferPause2((TransferServiceInternal) this.receiver, ((Number) obj).longValue(), (TransferFailure) obj2, (Continuation) obj3);
            case 3:
                return TransferServiceInternal.logTaskFailed((TransferServiceInternal) this.receiver, ((Number) obj).longValue(), (TransferFailure) obj2, (Continuation) obj3);
            case 4:
                return TransferServiceInternal.onTransferStartTransfer2((TransferServiceInternal) this.receiver, ((Number) obj).longValue(), ((Number) obj2).longValue(), (Continuation) obj3);
            case 5:
                return TransferServiceInternal.onTargetPathChanged2((TransferServiceInternal) this.receiver, ((Number) obj).longValue(), (String) obj2, (Continuation) obj3);
            default:
                return TransferServiceInternal.onTransferPause2((TransferServiceInternal) this.receiver, ((Number) obj).longValue(), (TransferFailure) obj2, (Continuation) obj3);
        }
    }
}
