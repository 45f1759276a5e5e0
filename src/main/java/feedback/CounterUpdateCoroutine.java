/*
 * Coroutine body that counts one finished file in a shared counter and reports it to an
 * AttachmentJsonBuilder. Several instances can share the same Ref.IntRef, and each run adds one to
 * it. The run whose increment makes the count equal to the size of $values passes true as the last
 * argument. It never suspends.
 */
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

public final class CounterUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Counter shared with the other instances launched for the same list of values.
     */
    public final Ref.IntRef $count;
    public final AttachmentJsonBuilder $invoke;
    public final FeedbackUploadFile $uri;
    public final int $value;
    public final List $values;

    public CounterUpdateCoroutine(Ref.IntRef intRef, AttachmentJsonBuilder attachmentJsonBuilder, FeedbackUploadFile feedbackUploadFile, int i, List list, Continuation continuation) {
        super(2, continuation);
        this.$count = intRef;
        this.$invoke = attachmentJsonBuilder;
        this.$uri = feedbackUploadFile;
        this.$value = i;
        this.$values = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CounterUpdateCoroutine(this.$count, this.$invoke, this.$uri, this.$value, this.$values, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CounterUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The increment comes before the comparison. With three values, the first two runs pass
        // false and the third sees 3 == 3 and passes true.
        this.$count.element++;
        AttachmentJsonBuilder attachmentJsonBuilder = this.$invoke;
        // The single file is wrapped in a one-element list, and $value is passed boxed as the
        // second argument.
        List listSingletonList = java.util.Collections.singletonList(this.$uri);
        Integer numValueOf = new Integer(this.$value);
        Boolean boolValueOf = this.$count.element == this.$values.size();
        attachmentJsonBuilder.invoke(listSingletonList, numValueOf, boolValueOf);
        return Unit.INSTANCE;
    }
}
