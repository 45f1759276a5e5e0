/*
 * Function0 that performs one of two deferred actions picked by mode. Mode 0 passes slot to a
 * GamePcSpecAdapter's item-click callback. Mode 2 launches a coroutine in a CoroutineScope that
 * works on a PagerState and an id. The first constructor lets the caller choose the mode, while
 * the second fixes it at 2 and stores the scope and pager in device and event.
 */
package app.devices.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.foundation.pager.PagerState;
import app.virtualkey.RowRefreshLambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class DeferredTask implements Function0<Object> {
    public final Object device;
    public final Object event;
    public final int mode;
    public final int slot;

    /**
     * device and event must match the casts that invoke makes for the chosen mode, so mode 0 needs
     * a GamePcSpecAdapter in device.
     */
    public DeferredTask(Object request, int slot, Object event, int mode) {
        this.mode = mode;
        this.device = request;
        this.slot = slot;
        this.event = event;
    }

    public DeferredTask(CoroutineScope scope, PagerState config, int id) {
        this.mode = 2;
        this.device = scope;
        this.event = config;
        this.slot = id;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // A null callback means no click listener is set, so the slot is dropped and Unit
                // is still returned.
                Function1 launcher = ((GamePcSpecAdapter) this.device).getOnItemClick();
                if (launcher != null) {
                    launcher.invoke(this.slot);
                }

                return Unit.INSTANCE;

            case 2:
                PagerState config = (PagerState) this.event;
                int id = this.slot;
                // The block is launched with an empty context and default start, so it runs on the
                // scope's own dispatcher and is scheduled at once. invoke returns without waiting
                // for it to finish.
                RowRefreshLambda block = new RowRefreshLambda(config, id);
                BuildersKt.launch((CoroutineScope) this.device, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                return Unit.INSTANCE;

            default:
                // Modes 1 (enum entry descriptors) and 3 (file responses) are built by no app code;
                // they are kept in DeferredTaskLibraryCases and DeferredTaskUnbuiltCases.
                throw new IllegalArgumentException("Unknown mode: " + this.mode);
        }
    }
}
