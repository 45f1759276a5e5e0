/*
 * Adapts one of three one-argument calls to Function1, chosen by the id given at construction. Id
 * 0 calls finish on an AdvancedOptionsLoader and returns Unit. Id 1 returns whatever awaiting a
 * BridgeWebViewState yields, passing the argument as its Continuation. Any other id passes a
 * ToStringHelper argument to an ObjectList and returns Unit.
 */
package app.auth.result;

import app.ui4.BridgeWebViewState;

import helpers.ToStringHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import lists.ObjectList;

public final class FunctionAdapter extends hd.a_2 implements Function1 {

    public final int id;

    public FunctionAdapter(int arity, Object receiver, Class owner, String name, String sig, int flags, int id) {
        super(arity, flags, owner, receiver, name, sig);
        this.id = id;
    }

    @Override
    public final Object invoke(Object arg) {
        int id = this.id;
        if (id == 0) {
            Continuation p0 = (Continuation) arg;
            ((AdvancedOptionsLoader) this.d).finish();
            return Unit.INSTANCE;
        }
        if (id == 1) {
            Continuation p02 = (Continuation) arg;
            return ((BridgeWebViewState) this.d).await(p02);
        }
        ToStringHelper p03 = (ToStringHelper) arg;
        ((ObjectList) this.d).accept(p03);
        return Unit.INSTANCE;
    }
}
