/*
 * Suspend lambda that, on each ControlLayoutHolder it receives, clears the fragment's VkController
 * and then cancels gestures on its gesture container. create ignores the value and carries only
 * the captured fragment into a new instance, so the received holder plays no part in the work.
 * invoke runs the body immediately; it never suspends and returns Unit.
 */
package app.screen.keyboard;

import kotlin.coroutines.Continuation;
import app.pelrarix.model.ControlLayoutHolder;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class GestureInputCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenGestureFragment fragment;

    public GestureInputCollector(ScreenGestureFragment completion, Continuation cVar) {
        super(2, cVar);
        this.fragment = completion;
    }

    @Override
    public final Continuation create(Object value, Continuation cVar) {
        return new GestureInputCollector(this.fragment, cVar);
    }

    @Override
    public final Object invoke(Object activeContainer, Object title) {
        return ((GestureInputCollector) create((ControlLayoutHolder) activeContainer, (Continuation) title)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as result is rethrown before the fragment is touched.
        ResultKt.throwOnFailure(result);
        ScreenGestureFragment completion = this.fragment;
        completion.getVkController().clear();
        completion.getBinding().getGestureContainer().cancelGestures();
        return Unit.INSTANCE;
    }
}
