/*
 * Suspend lambda that reacts to a Boolean visibility flag on the surface fragment. create stores
 * the flag in visible on a new instance, and invoke runs that instance at once. On false, the body
 * launches a SurfaceResumeCollector on the fragment and then sets showing to false; true does
 * nothing. It never suspends and returns Unit.
 */
package app.screen.keyboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ScreenSurfaceFlagCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Kept as Object and cast back to Boolean in the body; a null flag would fail when unboxed.
     */
    public Object visible;
    public final ScreenSurfaceFragment fragment;

    public ScreenSurfaceFlagCollector(ScreenSurfaceFragment completion, Continuation cVar) {
        super(2, cVar);
        this.fragment = completion;
    }

    @Override
    public final Continuation create(Object visible, Continuation cVar) {
        ScreenSurfaceFlagCollector screenSurfaceFlagCollector = new ScreenSurfaceFlagCollector(this.fragment, cVar);
        screenSurfaceFlagCollector.visible = visible;
        return screenSurfaceFlagCollector;
    }

    @Override
    public final Object invoke(Object e5, Object localName) {
        return ((ScreenSurfaceFlagCollector) create((Boolean) e5, (Continuation) localName)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Boolean visible = (Boolean) this.visible;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Only false takes this branch; for example, Boolean.TRUE returns straight away.
        if (!visible.booleanValue()) {
            ScreenSurfaceFragment fragment = this.fragment;
            fragment.launch(new SurfaceResumeCollector(fragment, null));
            fragment.setShowing(false);
        }
        return Unit.INSTANCE;
    }
}
