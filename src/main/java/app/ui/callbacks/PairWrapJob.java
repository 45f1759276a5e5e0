/*
 * Coroutine body that packs a ControlLayoutHolder and a list into a Kotlin Pair. invoke casts its
 * first two arguments, builds a fresh job of the same variant with arity 3, stores them there and
 * runs invokeSuspend at once; the body never suspends and returns the Pair. Both variants produce
 * the same result.
 */
package app.ui.callbacks;


import java.util.List;

import kotlin.jvm.functions.Function3;
import app.pelrarix.model.ControlLayoutHolder;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class PairWrapJob extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    /**
     * Item and items are set only on the instance invoke creates and read once by invokeSuspend.
     */
    public ControlLayoutHolder item;
    public List items;
    public final int variant;

    /**
     * p is the SuspendLambda arity; v is 0 or any other value, both with the same effect.
     */
    public PairWrapJob(int p, Continuation continuation, int v) {
        super(p, continuation);

        this.variant = v;
    }

    @Override
    public final Object invoke(Object item, Object items, Object obj) {
        int v = this.variant;

        ControlLayoutHolder item2;
        List items2;
        Continuation continuation;
        switch (v) {
            case 0: {
                // A first argument that is not a ControlLayoutHolder throws ClassCastException
                // here; null passes and ends up in the Pair.
                item2 = (ControlLayoutHolder) item;
                items2 = (List) items;
                continuation = (Continuation) obj;
                PairWrapJob pairWrapJob = new PairWrapJob(3, continuation, 0);
                pairWrapJob.item = item2;
                pairWrapJob.items = items2;
                obj = pairWrapJob.invokeSuspend(Unit.INSTANCE);
                return obj;
            }
            default: {
                item2 = (ControlLayoutHolder) item;
                items2 = (List) items;
                continuation = (Continuation) obj;
                PairWrapJob pairWrapJob = new PairWrapJob(3, continuation, 1);
                pairWrapJob.item = item2;
                pairWrapJob.items = items2;
                obj = pairWrapJob.invokeSuspend(Unit.INSTANCE);
                return obj;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int v = this.variant;

        List list;
        switch (v) {
            case 0: {
                ControlLayoutHolder item = this.item;
                list = this.items;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows a failure result before building the Pair.
                ResultKt.throwOnFailure(obj);
                // Example: item h and list [a, b] give Pair(h, [a, b]).
                return new Pair(
                        item,
                        list);
            }
            default: {
                ControlLayoutHolder item = this.item;
                list = this.items;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Pair pair = new Pair(
                        item,
                        list);
                obj = pair;
                return obj;
            }
        }
    }
}
