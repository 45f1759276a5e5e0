/*
 * Coroutine body that takes a Boolean and sets the switch button of an AdvancedOptionsBinding to
 * it. invoke builds a fresh instance through create, which stores the unboxed Boolean in checked,
 * then runs invokeSuspend on it. The body has no suspension point, so each call finishes in one
 * step and returns Unit.
 */
package app.ui.settings;

import app.ui.binding3.AdvancedOptionsBinding;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class CheckedSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdvancedOptionsBinding screen;
    /**
     * Set only on instances made by create; the instance that create is called on keeps the
     * default false.
     */
    public boolean checked;

    public CheckedSyncCoroutine(AdvancedOptionsBinding advancedOptionsBinding, Continuation continuation) {
        super(2, continuation);
        this.screen = advancedOptionsBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CheckedSyncCoroutine checkedSyncCoroutine = new CheckedSyncCoroutine(this.screen, continuation);
        // Unboxing throws if the first argument is null or is not a Boolean.
        checkedSyncCoroutine.checked = ((Boolean) obj).booleanValue();
        return checkedSyncCoroutine;

    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckedSyncCoroutine) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.checked;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the view is touched.
        ResultKt.throwOnFailure(obj);
        this.screen.switchButton.setChecked(z);
        return Unit.INSTANCE;
    }
}
