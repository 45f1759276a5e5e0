/*
 * Continuation for ScreenSurfaceFragment.awaitSurface. On resumption it saves the result, marks
 * continuationLabel and calls awaitSurface again with itself, so that call can continue from the
 * saved state.
 */
package app.screen.keyboard;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment;

public final class ScreenSurfaceContinuation extends ContinuationImpl {
    public Object result;
    public int continuationLabel;
    public final ScreenSurfaceFragment fragment;

    public ScreenSurfaceContinuation(ScreenSurfaceFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // sign bit marks a resumption of the suspended call
        this.continuationLabel |= Integer.MIN_VALUE;
        return this.fragment.awaitSurface(this);
    }
}
