/*
 * Adapts a five-argument function reference to TransferServiceInternal.onTransferProgressChanged2,
 * bound to a receiver, so it can be passed where a Function5 is expected.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import functions.Function5;
import app.reflect.FunctionReferenceBase;

public final class SuspendChunkAdapter extends FunctionReferenceBase implements Function5 {
    public final int $arity;

    public SuspendChunkAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int id) {
        super(arity, flags, owner, receiver, name, signature);
        // $arity takes the id argument, not arity; arity goes to the base class.
        this.$arity = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // Every id reaches the same call. Arguments are unboxed in order as long, float, int and
        // long, so invoke(7L, 0.5f, 2, 1024L, c) calls onTransferProgressChanged2(receiver, 7,
        // 0.5, 2, 1024, c).
        switch (this.$arity) {
            case 0:
                return TransferServiceInternal.onTransferProgressChanged2((TransferServiceInternal) this.receiver, ((Number) obj).longValue(), ((Number) obj2).floatValue(), ((Number) obj3).intValue(), ((Number) obj4).longValue(), (Continuation) obj5);
            default:
                return TransferServiceInternal.onTransferProgressChanged2((TransferServiceInternal) this.receiver, ((Number) obj).longValue(), ((Number) obj2).floatValue(), ((Number) obj3).intValue(), ((Number) obj4).longValue(), (Continuation) obj5);
        }
    }
}
