package app.network2;

import app.concurrent.CoroutineScope;
import app.continuation.Continuation;
import app.coroutines.SuspendLambda;
import app.intrinsics.CoroutineSingletons;
import app.support2.Result;
import app.support2.ResultCompanion;
import com.google.android.gms.internal.measurement.B1_2;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FileCleanupAction extends SuspendLambda implements Function2 {
    public final File file;
    public Object scope;

    /**
     * Deletes one file as a suspend lambda; whether the delete succeeded is never reported.
     */
    public FileCleanupAction(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FileCleanupAction fileCleanupAction = new FileCleanupAction(file, continuation);
        // The scope given to create is kept so that invokeSuspend can read it.
        fileCleanupAction.scope = obj;
        return fileCleanupAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileCleanupAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        B1_2.B(obj);
        File file = this.file;
        // delete reports a missing file by returning false, which is ignored; anything it throws
        // goes to the catch below.
        try {
            ResultCompanion resultCompanion = Result.Companion;
            file.delete();
        } catch (Throwable th) {
            ResultCompanion resultCompanion2 = Result.Companion;
            B1_2.k(th);
        }
        return Unit.a;
    }
}
