/*
 * Placement callback created by LayoutMeasurePolicy for one measure pass. Invoking it casts the
 * argument to b0_2 and calls measurer.e with the child list and the map from that pass. Every kind
 * runs that same call and returns Unit.
 */
package app.device.ui;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import p1.b0_2;

import U1.o_2;

public final class PlacementBlock extends Lambda implements Function1 {

    public final int kind;
    public final o_2 measurer;

    public final List list;

    /**
     * Holds the same map instance that was passed to measurer.f in that pass, so placement sees
     * its contents rather than a separate copy.
     */
    public final LinkedHashMap map;

    public PlacementBlock(o_2 measurer, List list, LinkedHashMap linkedHashMap, int kind) {
        super(1);
        this.kind = kind;
        this.measurer = measurer;
        this.list = list;
        this.map = linkedHashMap;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.measurer.e((b0_2) obj, this.list, this.map);
                return Unit.INSTANCE;
            case 1:
                this.measurer.e((b0_2) obj, this.list, this.map);
                return Unit.INSTANCE;
            case 2:
                this.measurer.e((b0_2) obj, this.list, this.map);
                return Unit.INSTANCE;
            case 3:
                this.measurer.e((b0_2) obj, this.list, this.map);
                return Unit.INSTANCE;
            default:
                this.measurer.e((b0_2) obj, this.list, this.map);
                return Unit.INSTANCE;
        }
    }
}
