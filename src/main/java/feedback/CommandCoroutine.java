/*
 * Coroutine body that runs one command on a ComponentContainer, choosing which one by whether
 * $path holds text. It finishes in a single pass without suspending. create copies the four
 * captured values into a new instance for each launch, and invoke builds that instance and runs it
 * with Unit as the resume value.
 */
package feedback;


import app.mapping.ComponentContainer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class CommandCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $path;
    public final ComponentContainer $data;
    public final String $message;
    public final String $action;

    public CommandCoroutine(String str, ComponentContainer componentContainer, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.$path = str;
        this.$data = componentContainer;
        this.$message = str2;
        this.$action = str3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CommandCoroutine(this.$path, this.$data, this.$message, this.$action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CommandCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any command runs.
        ResultKt.throwOnFailure(obj);
        String str = this.$path;
        // A path such as "a/b" runs $message with the one argument toArgs builds from the path. A
        // blank or whitespace-only path falls back to $action with the arguments built from "0",
        // and nothing runs when $action is null.
        if (!StringsKt.isBlank(str)) {
            ComponentContainer.execute(this.$data, this.$message, new String[]{ComponentContainer.toArgs(this.$data, str)});
        } else {
            String str2 = this.$action;
            if (str2 != null) {
                ComponentContainer.execute(this.$data, str2, ComponentContainer.toArgs(this.$data, "0"));
            }
        }
        return Unit.INSTANCE;
    }
}
