package app.ui4;

import app.coroutines.Continuation;
import app.coroutines.core.CoroutineScope;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.navigation.Navigator;
import app.state.MutableState;
import app.ui.dialog.ActionReference;

import com.google.android.gms.internal.measurement.B1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateInitLambda extends SuspendLambda implements Function2 {
    public final Navigator $activity;
    public final MutableState $stateHolder;
    public final WebViewState this$0;

    public StateInitLambda(WebViewState webViewState, Navigator navigator, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.this$0 = webViewState;
        this.$activity = navigator;
        this.$stateHolder = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WebViewState webViewState = this.this$0;
        Navigator navigator = this.$activity;
        MutableState mutableState = this.$stateHolder;
        return new StateInitLambda(webViewState, navigator, mutableState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StateInitLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        B1_2.B(obj);
        this.this$0.fileChooserHandler = new ActionReference(3, this.$activity, this.$stateHolder);
        return Unit.INSTANCE;
    }
}
