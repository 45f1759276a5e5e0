/*
 * A suspend lambda started in a CoroutineScope that sets the web view state's fileChooserHandler
 * to a new ActionReference. The reference is built from 3, the captured Navigator and the captured
 * MutableState, and the lambda then returns Unit. It makes no suspending call, so it finishes in a
 * single step.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.navigation.Navigator;
import androidx.compose.runtime.MutableState;
import app.ui.dialog.ActionReference;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class StateInitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Navigator $activity;
    public final MutableState $stateHolder;
    public final WebViewState this$0;

    public StateInitLambda(WebViewState webViewState, Navigator navigator, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.this$0 = webViewState;
        this.$activity = navigator;
        this.$stateHolder = mutableState;
    }

    /**
     * Copies the three captured values into a new instance for each launch; the scope argument
     * passed in is not used.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WebViewState webViewState = this.this$0;
        Navigator navigator = this.$activity;
        MutableState mutableState = this.$stateHolder;
        return new StateInitLambda(webViewState, navigator, mutableState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance through create and runs it at once with Unit as the input
        // result.
        return ((StateInitLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is thrown before fileChooserHandler is touched, so the earlier handler
        // stays in place in that case.
        ResultKt.throwOnFailure(obj);
        // Each run replaces any earlier handler, so the navigator and state from the latest launch
        // take effect.
        this.this$0.fileChooserHandler = new ActionReference(3, this.$activity, this.$stateHolder);
        return Unit.INSTANCE;
    }
}
