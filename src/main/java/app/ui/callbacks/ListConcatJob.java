/*
 * Coroutine body that joins two lists into one new list, the first list's items then the second's.
 * invoke builds a fresh job of the same variant with arity 3, stores the two lists in it and runs
 * invokeSuspend at once. The body never suspends and returns the joined list. Variant 0 treats a
 * null list as empty; the other variant passes both lists to plus as given.
 */
package app.ui.callbacks;


import java.util.List;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ListConcatJob extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    /**
     * Filled only on the fresh instance that invoke makes; invoke leaves the receiver's own fields
     * untouched, so one instance can be called repeatedly.
     */
    public List first;
    public List second;
    public final int variant;

    /**
     * p is the arity passed to SuspendLambda; v picks the branch, 0 or any other value.
     */
    public ListConcatJob(int p, Continuation continuation, int v) {
        super(p, continuation);

        this.variant = v;
    }

    @Override
    public final Object invoke(Object first, Object second, Object obj) {
        int v = this.variant;

        switch (v) {
            case 0: {
                Continuation continuation = (Continuation) obj;
                ListConcatJob listConcatJob = new ListConcatJob(
                        3,
                        continuation,
                        0);
                listConcatJob.first = (List<?>) first;
                listConcatJob.second = (List<?>) second;
                obj = listConcatJob.invokeSuspend(Unit.INSTANCE);
                return obj;
            }
            default: {
                Continuation continuation = (Continuation) obj;
                ListConcatJob listConcatJob = new ListConcatJob(
                        3,
                        continuation,
                        1);
                listConcatJob.first = (List<?>) first;
                listConcatJob.second = (List<?>) second;
                obj = listConcatJob.invokeSuspend(Unit.INSTANCE);
                return obj;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int v = this.variant;

        switch (v) {
            case 0: {
                List list = this.first;
                List newItems = this.second;
                CoroutineSingletons coroutineSingletons;
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                if (list == null) {
                    // Example: first null and second [a, b] gives [a, b]; both null gives an empty
                    // list.
                    list = EmptyList.INSTANCE;
                }
                if (newItems == null) {
                    newItems = EmptyList.INSTANCE;
                }
                // plus returns a new list and leaves both inputs unchanged.
                List<?> concatList = CollectionsKt.plus((java.util.Collection) list, newItems);
                obj = concatList;
                return obj;
            }
            default: {
                List newItems = this.first;
                List newItems2 = this.second;
                CoroutineSingletons coroutineSingletons;
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Example: [a] and [b, c] give [a, b, c].
                List<?> concatList = CollectionsKt.plus((java.util.Collection) newItems, newItems2);
                obj = concatList;
                return obj;
            }
        }
    }
}
