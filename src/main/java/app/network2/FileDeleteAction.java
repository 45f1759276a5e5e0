/*
 * Coroutine body that removes the stored file of one plan. The path joins the owner's plans
 * directory with the file name the owner derives from the plan id. create builds a fresh instance
 * with the same owner and id, not using the scope argument, and invoke runs it straight through to
 * Unit.
 */
package app.network2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.remote.entity.PlanId;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class FileDeleteAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlanId request;
    public final PelraRixService owner;

    public FileDeleteAction(PelraRixService owner, PlanId request, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileDeleteAction(owner, request, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileDeleteAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Nothing catches here, so an exception from getPlansDir, planFileName or delete reaches
        // the caller, while a false return from delete is not checked.
        new File(owner.getPlansDir(), owner.planFileName(request)).delete();
        return Unit.INSTANCE;
    }
}
