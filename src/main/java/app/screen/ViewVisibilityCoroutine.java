/*
 * A coroutine body that clears a view's tracked selected state through
 * ViewExtensionsKt.setSelectedTracked(view, false), then completes without suspending. create
 * binds a new instance to the same view for the given continuation, and invoke runs that instance
 * immediately.
 */
package app.screen;

import android.view.View;


import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.ui3.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ViewVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final View view;

    public ViewVisibilityCoroutine(View view, Continuation continuation) {
        super(2, continuation);
        this.view = view;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ViewVisibilityCoroutine(this.view, continuation);
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object object2) {
        return ((ViewVisibilityCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown here, so in that case the view is left unchanged.
        ResultKt.throwOnFailure(object);
        ViewExtensionsKt.setSelectedTracked(this.view, false);
        return Unit.INSTANCE;
    }
}
