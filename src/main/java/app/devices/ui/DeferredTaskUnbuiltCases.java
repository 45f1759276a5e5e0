package app.devices.ui;

import app.action.ActionResponse;
import app.action.FileRequest;
import app.protocol.FileError;

import runtime.TransferStats;

/**
 * The file-response mode of DeferredTask (any mode above 2), moved here unchanged: no app code
 * builds a DeferredTask in this mode.
 */
final class DeferredTaskUnbuiltCases {
    public final Object device;
    public final Object event;
    public final int mode;
    public final int slot;

    public DeferredTaskUnbuiltCases(Object request, int slot, Object event, int mode) {
        this.mode = mode;
        this.device = request;
        this.slot = slot;
        this.event = event;
    }

    public final Object invoke() {
        switch (this.mode) {
            default:
                long fileSize = ((FileRequest) this.device).fileSize;
                // Status is always FT_SUCCEEDED; size comes from the request, duration from the
                // stats.
                FileError status = FileError.FT_SUCCEEDED;
                long duration = ((TransferStats) this.event).duration;
                int count2 = this.slot;
                return new ActionResponse(fileSize, count2, status, duration);
        }
    }
}
