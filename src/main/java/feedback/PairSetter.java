/*
 * Coroutine body that writes one Pair of a log file and an upload file into a list at a fixed
 * index, then completes with Unit without suspending. create copies the four captured values into
 * a new instance for each run, and invoke builds and starts that instance.
 */
package feedback;


import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class PairSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $this_setListStatuses;
    public final int $index;
    public final FeedbackLogFile $value;
    public final FeedbackUploadFile $valueList;

    public PairSetter(List list, int i, FeedbackLogFile feedbackLogFile, FeedbackUploadFile feedbackUploadFile, Continuation continuation) {
        super(2, continuation);
        this.$this_setListStatuses = list;
        this.$index = i;
        this.$value = feedbackLogFile;
        this.$valueList = feedbackUploadFile;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PairSetter(this.$this_setListStatuses, this.$index, this.$value, this.$valueList, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PairSetter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // $value becomes the first element of the pair and $valueList the second.
        Pair pair = new Pair(this.$value, this.$valueList);
        // set only replaces an existing slot, so $index must lie between 0 and size minus 1 and
        // the list must support set. Otherwise the List contract throws IndexOutOfBoundsException
        // or UnsupportedOperationException.
        this.$this_setListStatuses.set(this.$index, pair);
        return Unit.INSTANCE;
    }
}
