/*
 * Kotlin two-argument function object whose invoke dispatches on arity. For arity 1 it treats the
 * first argument as a Composer and renders ScreenDialogContent, passing owner as a Function0,
 * state as a List and extra as a Function1. Both constructors store the same three references, and
 * the five-argument constructor reads arity from its last parameter.
 */
package app.ui.dialog;

import app.screen.ScreenComposablesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda
implements Function2 {
    // selects which lambda body invoke runs
    public final int arity;
    public final Object owner;
    public final Object state;
    public final Object extra;

    public ComposeContentLambda(Object object, Object object2, Object stateHolder, int n, int n2) {
        this.arity = n2;
        this.owner = object;
        this.state = object2;
        this.extra = stateHolder;
    }

    public ComposeContentLambda(Object object, Object object2, Object object3, int n) {
        this.arity = n;
        this.owner = object;
        this.state = object2;
        this.extra = object3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.arity) {
            case 1: {
                // These casts throw ClassCastException when invoke runs if the caller or
                // constructor supplied objects of other types.
                app.state.Composer composer = (app.state.Composer)object;
                ((Number)object2).intValue();
                // The int passed to ScreenDialogContent comes from ComposeHelper.y(1), not from
                // the caller's second argument.
                int n = app.state.ComposeHelper.y(1);
                List<Object> list = (List<Object>)this.state;
                Function1 function1 = (Function1)this.extra;
                ScreenComposablesKt.ScreenDialogContent((Function0)this.owner, list, function1, composer, n);
                // Unit.INSTANCE is the Kotlin value returned by a function that has no result.
                return Unit.INSTANCE;
            }
            default:
                // Arities 0, 2 to 6 and the rest are built by no app code (kept in
                // ComposeContentLambdaUnbuiltCases); 7 and 8 are the served Compose foundation's own
                // (kept in ComposeContentLambdaLibraryCases).
                throw new IllegalArgumentException("Unknown arity: " + this.arity);
        }
    }
}
