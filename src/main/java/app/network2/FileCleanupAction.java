/*
 * Coroutine body that deletes one file and returns Unit. An exception thrown by the delete is
 * caught, so the coroutine completes normally either way. create copies the file into a fresh
 * instance bound to the given scope, and invoke chains create and invokeSuspend, so it runs to
 * completion without suspending.
 */
package app.network2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class FileCleanupAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    /**
     * Set by create from its first argument.
     */
    public Object scope;

    public FileCleanupAction(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FileCleanupAction fileCleanupAction = new FileCleanupAction(file, continuation);
        fileCleanupAction.scope = obj;
        return fileCleanupAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileCleanupAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, so a failed start never reaches the delete.
        ResultKt.throwOnFailure(obj);
        File file = this.file;
        try {
            Result.Companion resultCompanion = Result.Companion;
            // File.delete returns false rather than throwing when the file is missing, and that
            // result is not checked.
            file.delete();
        } catch (Throwable th) {
            Result.Companion resultCompanion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
