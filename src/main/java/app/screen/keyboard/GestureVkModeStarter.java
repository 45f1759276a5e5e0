/*
 * Suspend lambda that cancels gestures on the fragment's gesture container each time a Boolean
 * arrives, provided the fragment's mode is "mode_vk". The Boolean is unboxed in invoke and then
 * dropped by create, which passes on only the captured fragment, so true and false act alike.
 * invoke runs the body at once; it never suspends and returns Unit.
 */
package app.screen.keyboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class GestureVkModeStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenGestureFragment fragment;

    public GestureVkModeStarter(ScreenGestureFragment completion, Continuation cVar) {
        super(2, cVar);
        this.fragment = completion;
    }

    @Override
    public final Continuation create(Object value, Continuation cVar) {
        return new GestureVkModeStarter(this.fragment, cVar);
    }

    @Override
    public final Object invoke(Object activeContainer, Object title) {
        ((Boolean) activeContainer).booleanValue();
        return ((GestureVkModeStarter) create((Boolean) activeContainer, (Continuation) title)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ScreenGestureFragment completion = this.fragment;
        // Any mode other than "mode_vk" leaves the gestures untouched.
        if (completion.getMode().equals("mode_vk")) {
            completion.getBinding().getGestureContainer().cancelGestures();
        }
        return Unit.INSTANCE;
    }
}
