package app.devices.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import app.action.ActionResponse;
import app.action.FileRequest;
import app.compose.ComposeLaunchBlock;
import app.protocol.FileError;
import app.recycler.ui.DragLayoutAdapter;
import app.ui.dispatch3.DeviceSelectionBlock;

import dialog.KeyboardDialogLauncher;

import internal.EnumDescriptor;

import runtime.TransferStats;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs deferred work chosen by mode: 0 reports a click, 1 builds enum entry descriptors, 2
 * launches a block, others build a file response. Field meanings depend on mode.
 */
public final class DeferredTask implements Function0<Object> {
    public final Object device;
    public final Object event;
    public final int mode;
    public final int slot;

    /**
     * Always mode 1: device is the serial name, slot the entry count, event the enum descriptor.
     */
    public DeferredTask(int slot, String device, EnumDescriptor event) {
        this.mode = 1;
        this.device = device;
        this.slot = slot;
        this.event = event;
    }

    public DeferredTask(Object request, int slot, Object event, int mode) {
        this.mode = mode;
        this.device = request;
        this.slot = slot;
        this.event = event;
    }

    public DeferredTask(CoroutineScope scope, DeviceSelectionBlock config, int id) {
        this.mode = 2;
        this.device = scope;
        this.event = config;
        this.slot = id;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                KeyboardDialogLauncher launcher = (KeyboardDialogLauncher) ((GamePcSpecAdapter) this.device).onItemClick;
                // With no listener set, the click is dropped.
                if (launcher != null) {
                    launcher.invoke(this.slot, (GamePcSpecItem) this.event);
                }

                return Unit.INSTANCE;

            case 1:
                int count = this.slot;
                // slot must not exceed names' length, or indexing throws; e.g. "Color" with RED,
                // GREEN yields "Color.RED", "Color.GREEN".
                SerialDescriptor[] result = new SerialDescriptor[count];

                // One object descriptor per enum entry, named "<serial name>.<entry name>"
                for (int i = 0; i < count; i++) {
                    String name = (String) this.device + "." + ((EnumDescriptor) this.event).names[i];
                    result[i] = kotlinx.serialization.descriptors.SerialDescriptorsKt.buildSerialDescriptor(name, StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
                }

                return result;

            case 2:
                DeviceSelectionBlock config = (DeviceSelectionBlock) this.event;
                int id = this.slot;
                ComposeLaunchBlock block = new ComposeLaunchBlock(config, id, null);
                // The launch runs in the scope stored as device.
                BuildersKt.launch((CoroutineScope) this.device, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                return Unit.INSTANCE;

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
