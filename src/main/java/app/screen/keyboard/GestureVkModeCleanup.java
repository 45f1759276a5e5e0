/*
 * Suspend lambda that, for each Boolean it receives, refreshes the VK detectors of the gesture
 * container's default, top and bottom layers, but only while the fragment's mode is "mode_vk". The
 * Boolean is unboxed in invoke and handed to create, which discards it, so the value only triggers
 * the work and never shapes it. Any other mode does nothing. The body never suspends and returns
 * Unit.
 */
package app.screen.keyboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment;
import com.ixsavo.app.ui.view.GestureContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class GestureVkModeCleanup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenGestureFragment fragment;

    public GestureVkModeCleanup(ScreenGestureFragment completion, Continuation cVar) {
        super(2, cVar);
        this.fragment = completion;
    }

    @Override
    public final Continuation create(Object value, Continuation cVar) {
        return new GestureVkModeCleanup(this.fragment, cVar);
    }

    @Override
    public final Object invoke(Object activeContainer, Object title) {
        ((Boolean) activeContainer).booleanValue();
        return ((GestureVkModeCleanup) create((Boolean) activeContainer, (Continuation) title)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ScreenGestureFragment completion = this.fragment;
        // The mode is read again on each run, so a change of mode between emissions takes effect
        // on the next one.
        if (completion.getMode().equals("mode_vk")) {
            // Default, top and bottom layers are all refreshed so none keeps old detectors.
            GestureContainer container = completion.getBinding().getGestureContainer();
            container.getDefaultGestureLayer().getHandler().refreshVkDetectors();
            container.getTopGestureLayer().getHandler().refreshVkDetectors();
            container.getBottomGestureLayer().getHandler().refreshVkDetectors();
        }
        return Unit.INSTANCE;
    }
}
