package app.ui4;

import app.coroutines.Continuation;
import app.coroutines.core.CoroutineScope;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;

import com.google.android.gms.internal.measurement.B1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshLambda extends SuspendLambda implements Function2 {
    public final ContentSource this$0;

    public RefreshLambda(ContentSource contentSource, Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentSource;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshLambda(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        B1_2.B(obj);
        return this.this$0.getPresenter();
    }
}
