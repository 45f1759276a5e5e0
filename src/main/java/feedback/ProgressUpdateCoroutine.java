package feedback;


import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Coroutine body run once per item; runs that share one IntRef and one list use them to find the
 * last run.
 */
public final class ProgressUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.IntRef $count;
    public final Notifier $downLog;
    public final int $index;
    public final String $message;
    public final int $id;
    public final List $values;
    public final String $title;

    public ProgressUpdateCoroutine(Ref.IntRef intRef, Notifier notifier, int i, String str, int i2, List list, String str2, Continuation continuation) {
        super(2, continuation);
        this.$count = intRef;
        this.$downLog = notifier;
        this.$index = i;
        this.$message = str;
        this.$id = i2;
        this.$values = list;
        this.$title = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressUpdateCoroutine(this.$count, this.$downLog, this.$index, this.$message, this.$id, this.$values, this.$title, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProgressUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The increment comes before the comparison, so the run that brings the count to the list
        // size reports true. Example: starting from 0 with 3 values, the runs report false, false,
        // true; any runs after that report false again.
        this.$count.element++;
        Integer numValueOf = new Integer(this.$index);
        Integer numValueOf2 = new Integer(this.$id);
        // The size is read when each run executes, so resizing the list shifts which run reports
        // true.
        Boolean boolValueOf = this.$count.element == this.$values.size();
        this.$downLog.notifyProgress(numValueOf, this.$message, numValueOf2, boolValueOf, this.$title);
        return Unit.INSTANCE;
    }
}
