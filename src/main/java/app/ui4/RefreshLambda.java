/*
 * A suspend lambda started in a CoroutineScope. When invoked, it makes a fresh instance bound to
 * the same ContentSource and returns what ContentSource.createState() returns, without suspending
 * on its own.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class RefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentSource this$0;

    public RefreshLambda(ContentSource contentSource, Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentSource;
    }

    /**
     * The scope argument is not used; each call builds a new instance tied to the same
     * ContentSource.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshLambda(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always passes Unit, so this throws only when the lambda is resumed with a failed
        // result, and then createState is never reached.
        ResultKt.throwOnFailure(obj);
        return this.this$0.createState();
    }
}
