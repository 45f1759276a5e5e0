/*
 * Coroutine body that unpacks a Pair and adds a Set, producing a Triple of the pair's first value,
 * its list and the set. invoke builds a fresh job of the same variant with arity 3, stores the
 * pair and set there, and runs invokeSuspend at once; the body never suspends. Variant 0 expects a
 * String as the pair's first value, variants 1 and 2 a ControlLayoutHolder. Variants 1 and 2 run
 * identical code.
 */
package app.ui.callbacks;


import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function3;
import app.support2.Triple;
import app.pelrarix.model.ControlLayoutHolder;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class PairSetJob extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    /**
     * Pair and set are filled only on the instance invoke creates; invoke does not read the
     * receiver's own fields.
     */
    public Pair pair;
    public Set set;
    public final int variant;

    /**
     * p is the SuspendLambda arity; v selects the branch, with values other than 0 and 1 taking
     * the default.
     */
    public PairSetJob(int p, Continuation continuation, int v) {
        super(p, continuation);

        this.variant = v;
    }

    @Override
    public final Object invoke(Object pair, Object set, Object obj) {
        int v = this.variant;

        Pair pair2;
        Object set2;
        Continuation continuation;
        switch (v) {
            case 0: {
                pair2 = (Pair) pair;
                // Casting to Set fails at once with ClassCastException if the second argument is
                // not a Set; null passes.
                set2 = (Set) set;
                continuation = (Continuation) obj;
                PairSetJob pairSetJob = new PairSetJob(3, continuation, 0);
                pairSetJob.pair = pair2;
                pairSetJob.set = (Set) set2;
                obj = pairSetJob.invokeSuspend(Unit.INSTANCE);
                return obj;
            }
            case 1: {
                pair2 = (Pair) pair;
                set2 = (Set) set;
                continuation = (Continuation) obj;
                PairSetJob pairSetJob = new PairSetJob(3, continuation, 1);
                pairSetJob.pair = pair2;
                pairSetJob.set = (Set) set2;
                obj = pairSetJob.invokeSuspend(Unit.INSTANCE);
                return obj;
            }
            default: {
                pair2 = (Pair) pair;
                set2 = (Set) set;
                continuation = (Continuation) obj;
                PairSetJob pairSetJob = new PairSetJob(3, continuation, 2);
                pairSetJob.pair = pair2;
                pairSetJob.set = (Set) set2;
                obj = pairSetJob.invokeSuspend(Unit.INSTANCE);
                return obj;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int v = this.variant;

        switch (v) {
            case 0: {
                Pair pair = this.pair;
                Set set = this.set;
                CoroutineSingletons coroutineSingletons;
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows a failure result handed in before the pair is read.
                ResultKt.throwOnFailure(obj);
                // A pair whose first value is not a String throws ClassCastException; a null pair
                // throws NullPointerException.
                String str1 = (String) pair.getFirst();
                List list1 = (List) pair.getSecond();
                // Example: Pair("a", [x, y]) with {s} gives Triple("a", [x, y], {s}).
                Triple triple = new Triple(
                        str1,
                        list1,
                        set);
                obj = triple;
                return obj;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons;
                Pair pair = this.pair;
                Set set = this.set;
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Same steps as variant 0, but the first value must be a ControlLayoutHolder.
                ControlLayoutHolder controlLayoutHolder1 = (ControlLayoutHolder) pair.getFirst();
                List list1 = (List) pair.getSecond();
                Triple triple = new Triple(
                        controlLayoutHolder1,
                        list1,
                        set);
                obj = triple;
                return obj;
            }
            default: {
                CoroutineSingletons coroutineSingletons;
                Pair pair = this.pair;
                Set set = this.set;
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Same cast and Triple as variant 1.
                ControlLayoutHolder controlLayoutHolder = (ControlLayoutHolder) pair.getFirst();
                List list = (List) pair.getSecond();
                Triple triple = new Triple(
                        controlLayoutHolder,
                        list,
                        set);
                obj = triple;
                return obj;
            }
        }
    }
}
