/*
 * Coroutine body that connects a BridgeWebActivity's web bridge to its UI. When run, it installs a
 * BridgeCallback, built from the activity and five MutableState holders, as the bridge's UI
 * handler. It then installs a JsEvaluator built from the activity and its bridge config. invoke
 * follows the suspend-lambda protocol: create copies the captured values into a fresh instance
 * bound to the given continuation, and invokeSuspend does the work. The body never suspends, so it
 * finishes in one step and returns Unit.
 */
package app.web.bridge;

import androidx.compose.runtime.MutableState;

import com.ixsavo.web.ui.bridge.BridgeWebActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.callback.BridgeCallback;
import app.jsbridge.JsEvaluator;
import app.jsbridge.WebBridge;
import kotlin.ResultKt;

public final class BridgeWebSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BridgeWebActivity activity;
    public final MutableState sharedState;
    public final MutableState navigation;
    public final MutableState fragmentHost;
    public final MutableState webController;
    public final MutableState onDestroyCallback;

    public BridgeWebSuspendLambda(
            BridgeWebActivity activity,
            MutableState sharedState,
            MutableState navigation,
            MutableState fragmentHost,
            MutableState webController,
            MutableState onDestroyCallback,
            Continuation continuation) {
        // Arity 2 covers the coroutine scope and the continuation that invoke receives.
        super(2, continuation);
        this.activity = activity;
        this.sharedState = sharedState;
        this.navigation = navigation;
        this.fragmentHost = fragmentHost;
        this.webController = webController;
        this.onDestroyCallback = onDestroyCallback;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        MutableState onDestroyCallback2 = this.onDestroyCallback;

        return new BridgeWebSuspendLambda(
                this.activity,
                this.sharedState,
                this.navigation,
                this.fragmentHost,
                this.webController,
                onDestroyCallback2,
                continuation);
    }

    @Override
    public Object invoke(Object p0, Object p1) {

        CoroutineScope scope = (CoroutineScope) p0;
        Continuation continuation = (Continuation) p1;

        // Each invoke runs a fresh instance from create, bound to the caller's continuation, so
        // repeated calls never share one coroutine state.
        BridgeWebSuspendLambda lambda = (BridgeWebSuspendLambda) this.create(scope, continuation);

        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object p0) {
        CoroutineSingletons singleons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failed resume value, so neither setter runs after an error
        // result.
        ResultKt.throwOnFailure(p0);

        WebBridge bridge = this.activity.getBridgeConfig().getBridgeService();
        BridgeCallback callback =
                new BridgeCallback(
                        this.activity,
                        this.sharedState,
                        this.navigation,
                        this.fragmentHost,
                        this.webController,
                        this.onDestroyCallback);

        // The UI callback is installed before the evaluator. getBridgeService() is called again
        // below, so each setter acts on whatever it returns at that moment.
        bridge.setUi(callback);

        BridgeWebActivity activity = this.activity;
        WebBridge bridge2 = activity.getBridgeConfig().getBridgeService();
        BridgeViewModel viewModel = this.activity.getBridgeConfig();

        bridge2.setEvaluator(new JsEvaluator(activity, viewModel));

        return Unit.INSTANCE;
    }
}
