package app.connect;

import android.content.Context;
import android.content.Intent;

import app.support.AppUtils;

import com.ixsavo.provider.service.StarDeskAccessibilityService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Coroutine body that binds the accessibility service for the owner presenter when it is not yet
 * connected.
 */
public final class BindAccessibilityServiceAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AccessibilityInputPresenter owner;

    public BindAccessibilityServiceAction(AccessibilityInputPresenter accessibilityInputPresenter, Continuation continuation) {
        super(2, continuation);
        this.owner = accessibilityInputPresenter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each call builds a fresh instance through create, so only the owner is shared between
        // runs.
        return ((BindAccessibilityServiceAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BindAccessibilityServiceAction(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AccessibilityInputPresenter accessibilityInputPresenter = this.owner;
        boolean bound = accessibilityInputPresenter.connected;
        // Binding is skipped when the presenter is already connected or when the accessibility
        // service is not enabled.
        if (!bound && AppUtils.isAccessibilityServiceEnabled()) {
            Context context = accessibilityInputPresenter.activity;
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed; the boolean
            // result of bindService is not checked.
            context.bindService(new Intent(context, (Class<?>) StarDeskAccessibilityService.class), accessibilityInputPresenter.connection, Context.BIND_AUTO_CREATE);
        }
        return Unit.INSTANCE;
    }
}
