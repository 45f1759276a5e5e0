/*
 * Reacts to a Boolean visibility value as a coroutine body. When the value is false it clears
 * focus from the key-title and name fields of the edit panel; when true it does nothing. invoke
 * unboxes the value, create copies it into a fresh instance bound to the same fragment, and
 * invokeSuspend runs at once without suspending, returning Unit.
 */
package app.ui.callbacks;

import com.ixsavo.virtual_key.ui.fragment.VKEditFragment;

import com.ixsavo.virtual_key.databinding.VirtualKeyEditFragmentBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;
import kotlin.ResultKt;

public final class FocusClearJob extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create before invokeSuspend reads it; false until then.
     */
    public boolean visible;
    public final VKEditFragment fragment;

    public FocusClearJob(VKEditFragment fragment, Continuation continuation) {
        super(2, continuation);

        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object visible, Continuation continuation) {
        FocusClearJob cls = new FocusClearJob(this.fragment, continuation);
        cls.visible = ((Boolean) visible).booleanValue();
        return cls;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null argument fails here with NullPointerException on unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Continuation continuation = (Continuation) obj2;

        return ((FocusClearJob) create(
                Boolean.valueOf(booleanValue),
                continuation)).
                invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.visible;

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result passed in before touching any view.
        ResultKt.throwOnFailure(obj);
        if (!z) {
            VKEditFragment fragment = this.fragment;
            VirtualKeyEditFragmentBinding binding = fragment.getBinding();
            binding.editPanel.addKeyTitleEt.clearFocus();
            VirtualKeyEditFragmentBinding binding2 = fragment.getBinding();
            binding2.editPanel.nameEt.clearFocus();
        }
        return Unit.INSTANCE;
    }
}
