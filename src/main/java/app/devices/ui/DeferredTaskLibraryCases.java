package app.devices.ui;

import internal.EnumDescriptor;

import kotlin.Unit;

import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Mode 1 of DeferredTask, moved here unchanged: building the object descriptors of an enum's
 * entries is kotlinx.serialization's own work (the served library holds it); no app code builds
 * this mode.
 */
final class DeferredTaskLibraryCases {
    public final Object device;
    public final Object event;
    public final int mode;
    public final int slot;

    /**
     * Always mode 1: device is the serial name, slot the entry count, event the enum descriptor.
     */
    public DeferredTaskLibraryCases(int slot, String device, EnumDescriptor event) {
        this.mode = 1;
        this.device = device;
        this.slot = slot;
        this.event = event;
    }

    public final Object invoke() {
        switch (this.mode) {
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

            default:
                throw new IllegalArgumentException("Unknown mode: " + this.mode);
        }
    }
}
