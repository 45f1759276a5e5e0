/*
 * Suspend lambda that releases the fragment's VkController when a false value arrives while the
 * fragment's mode is "mode_vk". create stores the unboxed Boolean in enabled on a fresh instance,
 * and invoke runs that instance's body at once. The body never suspends and returns Unit.
 */
package app.screen.keyboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class GestureVkModeUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The value handed to create, read once at the start of the body as visible.
     */
    public boolean enabled;
    public final ScreenGestureFragment fragment;

    public GestureVkModeUpdater(ScreenGestureFragment completion, Continuation cVar) {
        super(2, cVar);
        this.fragment = completion;
    }

    @Override
    public final Continuation create(Object value, Continuation cVar) {
        GestureVkModeUpdater updater = new GestureVkModeUpdater(this.fragment, cVar);
        updater.enabled = ((Boolean) value).booleanValue();
        return updater;
    }

    @Override
    public final Object invoke(Object activeContainer, Object title) {
        ((Boolean) activeContainer).booleanValue();
        return ((GestureVkModeUpdater) create((Boolean) activeContainer, (Continuation) title)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean visible = this.enabled;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ScreenGestureFragment completion = this.fragment;
        // Both tests must pass: true, or any other mode, leaves the controller as it is, while
        // false in "mode_vk" releases it.
        if (completion.getMode().equals("mode_vk") && !visible) {
            completion.getVkController().release();
        }
        return Unit.INSTANCE;
    }
}
