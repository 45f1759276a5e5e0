package app.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Library-internal arities of {@link ComposeContentLambda} (8: a scrollable's nested-scroll
 * consumption, 7: a drag gesture's position bookkeeping), which the served Compose foundation holds
 * itself; moved here unchanged. Kept out of the build (a keep: line in out-of-build.txt); no app
 * code constructs them.
 */
final class ComposeContentLambdaLibraryCases implements Function2 {
    // selects which lambda body invoke runs
    public final int arity;
    public final Object owner;
    public final Object state;
    public final Object extra;

    /**
     * Here the arity comes from the last argument.
     */
    public ComposeContentLambdaLibraryCases(Object object, Object object2, Object stateHolder, int n, int n2) {
        this.arity = n2;
        this.owner = object;
        this.state = object2;
        this.extra = stateHolder;
    }

    public ComposeContentLambdaLibraryCases(Object object, Object object2, Object object3, int n) {
        this.arity = n;
        this.owner = object;
        this.state = object2;
        this.extra = object3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.arity) {
            // Passes on only the part not yet consumed. For example, if consumed.d is 10 and the
            // incoming value is 25, delta is 15. Adding used back to consumed.d makes the next
            // call measure from the new total.
            case 8: {
                float floatValue = (Float)object;
                ((Number)object2).floatValue();
                app.reflect.E_2 consumed = (app.reflect.E_2)this.owner;
                float delta = floatValue - consumed.d;
                e0.U0_2 scrollLogic = (e0.U0_2)this.state;
                long offset = scrollLogic.h(scrollLogic.d(delta));
                e0.U0_2 targetLogic = ((e0.R0_2)this.extra).a;
                float used = scrollLogic.d(scrollLogic.g(targetLogic.c(targetLogic.k, offset, 1)));
                consumed.d += used;
                return Unit.INSTANCE;
            }
            // Shifts node.x0 only by how far the node moved since the last call, then forwards the
            // drag amount if node.u0 is set.
            case 7: {
                l1.r_2 change = (l1.r_2)object;
                Y0.b_2 dragAmount = (Y0.b_2)object2;
                e0.M_2 node = (e0.M_2)this.owner;
                long position = r1.f_2.u(node).c(0L);
                app.reflect.G_2 lastPosition = (app.reflect.G_2)this.state;
                if (!Y0.b_2.b(position, lastPosition.d)) {
                    long moved = Y0.b_2.f(position, lastPosition.d);
                    node.x0 = Y0.b_2.g(node.x0, moved);
                }
                // Updated whether or not the node moved, so the next difference is measured from
                // this position rather than an older one.
                lastPosition.d = position;
                long nodeOffset = node.x0;
                ie.h_2.d((B4.f_2)this.extra, change, nodeOffset);
                Bd.z channel = node.u0;
                // When node.u0 is null the drag amount is dropped, but the position bookkeeping
                // above has already run.
                if (channel != null) {
                    long packed = dragAmount.a;
                    channel.d(new e0.u_2(packed));
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("Unknown arity: " + this.arity);
        }
    }
}
