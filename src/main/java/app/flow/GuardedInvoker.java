/*
 * Wraps a no-argument block and runs it exactly once for each invoke, whatever the variant. Every
 * variant except 5 throws away the block's result and returns Unit. Variant 5 returns the block's
 * value cast to a List. If the block throws SSLPeerUnverifiedException, variant 5 returns
 * kotlin.collections.G_2.d in its place, so callers get a List even when the peer check fails.
 */
package app.flow;

import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarSelectorFragment;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GuardedInvoker implements Function0 {
    public final int variant;
    public final Function0 $block;

    public GuardedInvoker(int i10, Function0 function0) {
        this.variant = i10;
        this.$block = function0;
    }

    @Override
    public final Object invoke() {
        Function0 block = this.$block;
        switch (this.variant) {
            case 0:
                block.invoke();
                return Unit.INSTANCE;
            case 1:
                block.invoke();
                return Unit.INSTANCE;
            case 2:
                block.invoke();
                return Unit.INSTANCE;
            case 3:
                block.invoke();
                return Unit.INSTANCE;
            case 4: {
                int defaultSelection = ToolbarSelectorFragment.defaultSelection;
                block.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                List list;
                try {
                    // Lets the compiler accept the catch below; the block may throw it undeclared.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // A result that is not a List makes this cast throw ClassCastException, which
                    // the catch below does not handle. Any exception other than
                    // SSLPeerUnverifiedException also reaches the caller.
                    list = (List) block.invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    // The fallback is read from a static field at the moment of failure.
                    list = kotlin.collections.G_2.d;
                }
                return list;
            }
            case 6:
                block.invoke();
                return Unit.INSTANCE;
            case 7:
                block.invoke();
                return Unit.INSTANCE;
            default:
                block.invoke();
                return Unit.INSTANCE;
        }
    }
}
