/*
 * Runs as a coroutine body: create copies the captured Context into a fresh instance bound to the
 * given scope, and invoke runs invokeSuspend at once with Unit.
 */
package app.signin;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;


import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Coroutine body of the Google sign-out: launches the credential-state clear, then signs out of Google Sign-In.
 */
public final class ContextInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    /**
     * Set by create; invokeSuspend uses it as the parent scope for the launched child.
     */
    public Object scope;

    public ContextInitCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ContextInitCoroutine contextInitCoroutine = new ContextInitCoroutine(this.$context, continuation);
        contextInitCoroutine.scope = obj;
        return contextInitCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ContextInitCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Only the application context reaches the child job and the sign-in client, so neither
        // keeps the possibly shorter-lived Context this was built with.
        Context applicationContext = this.$context.getApplicationContext();
        // launch does not wait for the child, so the initializer and the sign-out below run with
        // no fixed order between them.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> new SignInInitializer(applicationContext).initialize(continuation));
        // The sign-out Task is returned as this body's result without being awaited.
        return GoogleSignIn.getClient(applicationContext, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }
}
