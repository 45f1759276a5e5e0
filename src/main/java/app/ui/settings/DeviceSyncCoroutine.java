/*
 * Coroutine body that calls loadUserInfo on the given UserInfoRepository and completes with Unit.
 * invoke builds a new instance through create, sharing the repository and taking the caller's
 * continuation, then runs invokeSuspend on it. The body never suspends, so each call triggers
 * exactly one load.
 */
package app.ui.settings;

import account.api.UserInfoRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class DeviceSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserInfoRepository device;

    public DeviceSyncCoroutine(UserInfoRepository deviceImpl, Continuation continuation) {
        super(2, continuation);
        this.device = deviceImpl;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeviceSyncCoroutine(this.device, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException for a non-null first argument that is not a
        // CoroutineScope.
        return ((DeviceSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown, so loadUserInfo runs only on a successful resume.
        ResultKt.throwOnFailure(obj);
        this.device.loadUserInfo();
        return Unit.INSTANCE;
    }
}
