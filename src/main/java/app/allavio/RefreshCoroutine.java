/*
 * Coroutine body that calls updateHintState on its FingerprintHintPresenter once per launch,
 * without suspending. A failed resume result is rethrown first, and in that case updateHintState
 * is skipped.
 */
package app.allavio;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FingerprintHintPresenter $presenter;

    public RefreshCoroutine(FingerprintHintPresenter fingerprintHintPresenter, Continuation continuation) {
        super(2, continuation);
        this.$presenter = fingerprintHintPresenter;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // The CoroutineScope passed in is dropped; each launch gets a new instance that holds only
        // the presenter.
        return new RefreshCoroutine(this.$presenter, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((RefreshCoroutine) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // Runs on whatever dispatcher the launching scope uses.
        this.$presenter.updateHintState();
        return Unit.INSTANCE;
    }
}
