/*
 * Pointer input handler that, for each scrollable region, runs ObnoDexDeviceDesktopHeaderPresenter
 * inside coroutineScope. The presenter gets the scroll callback and the stored time in
 * nanoseconds. It returns the suspension marker while that scope is still running, and Unit once
 * it has finished.
 */
package app.flow;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.input.ScrollableRegion;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final Function1 $onScroll;
    public final long $timeNanos;

    public PointerInputHandler(Function1 function1, long j8) {
        this.$onScroll = function1;
        this.$timeNanos = j8;
    }

    @Override
    public final Object invoke(ScrollableRegion scrollableRegion, Continuation continuation) {
        // coroutineScope returns only after every child coroutine started by the presenter has
        // completed, and it passes on failures from those children.
        Object withContext = CoroutineScopeKt.coroutineScope(new ObnoDexDeviceDesktopHeaderPresenter(scrollableRegion, this.$onScroll, this.$timeNanos, null), continuation);
        if (withContext == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return withContext;
        }
        return Unit.INSTANCE;
    }
}
