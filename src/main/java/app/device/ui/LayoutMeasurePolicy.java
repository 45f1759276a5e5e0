/*
 * Serves as a layout measure policy whose a method measures the child list once per call and
 * returns a result that carries a placement callback. Each call builds a fresh LinkedHashMap and
 * gives it to measurer.f along with the constraints, the scope's layout direction and
 * layoutConfig. It then hands the same map, list and measurer to a new PlacementBlock, so whatever
 * f leaves in the map reaches placement. The kind field only chooses which kind the PlacementBlock
 * gets; every branch otherwise runs the same steps.
 */
package app.device.ui;

import F0.f0_2;

import java.util.LinkedHashMap;
import java.util.List;

import p1.O_2;
import p1.P_2;
import p1.Q_2;

import U1.l_2;
import U1.o_2;

public final class LayoutMeasurePolicy implements O_2 {

    /**
     * Selects the branch in a. Values 0 to 3 are passed on unchanged, and any other value becomes
     * kind 4 in PlacementBlock.
     */
    public final int kind;

    public final f0_2 measureState;
    public final o_2 measurer;

    public final l_2 layoutConfig;

    public final f0_2 layoutState;

    public LayoutMeasurePolicy(f0_2 measureState, o_2 measurer, l_2 layoutConfig, f0_2 layoutState, int kind) {
        this.kind = kind;
        this.measureState = measureState;
        this.measurer = measurer;
        this.layoutConfig = layoutConfig;
        this.layoutState = layoutState;
    }

    // Measures the children, then lays them out in a block of the measured width (high 32 bits) and height (low 32 bits).
    @Override
    public final P_2 a(Q_2 measureScope, List list, long constraints) {
        switch (this.kind) {
            case 0:
                // A new map per measure pass keeps one pass's contents from carrying into the
                // next. This instance is the only link between measuring and the later placement.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.measureState.getValue();
                long size = this.measurer.f(constraints, measureScope.getLayoutDirection(), this.layoutConfig, list, linkedHashMap);
                this.layoutState.getValue();
                // Example: a size of 0x00000064000000C8 splits into width 100 (shift right by 32)
                // and height 200 (mask to the low 32 bits).
                return Q_2.u(measureScope, (int) (size >> 32), (int) (size & 4294967295L), new PlacementBlock(this.measurer, list, linkedHashMap, 0));
            case 1:
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                this.measureState.getValue();
                long size2 = this.measurer.f(constraints, measureScope.getLayoutDirection(), this.layoutConfig, list, linkedHashMap2);
                this.layoutState.getValue();
                return Q_2.u(measureScope, (int) (size2 >> 32), (int) (size2 & 4294967295L), new PlacementBlock(this.measurer, list, linkedHashMap2, 1));
            case 2:
                LinkedHashMap linkedHashMap3 = new LinkedHashMap();
                this.measureState.getValue();
                long size3 = this.measurer.f(constraints, measureScope.getLayoutDirection(), this.layoutConfig, list, linkedHashMap3);
                this.layoutState.getValue();
                return Q_2.u(measureScope, (int) (size3 >> 32), (int) (size3 & 4294967295L), new PlacementBlock(this.measurer, list, linkedHashMap3, 2));
            case 3:
                LinkedHashMap linkedHashMap4 = new LinkedHashMap();
                this.measureState.getValue();
                long size4 = this.measurer.f(constraints, measureScope.getLayoutDirection(), this.layoutConfig, list, linkedHashMap4);
                this.layoutState.getValue();
                return Q_2.u(measureScope, (int) (size4 >> 32), (int) (size4 & 4294967295L), new PlacementBlock(this.measurer, list, linkedHashMap4, 3));
            default:
                LinkedHashMap linkedHashMap5 = new LinkedHashMap();
                this.measureState.getValue();
                long size5 = this.measurer.f(constraints, measureScope.getLayoutDirection(), this.layoutConfig, list, linkedHashMap5);
                this.layoutState.getValue();
                return Q_2.u(measureScope, (int) (size5 >> 32), (int) (size5 & 4294967295L), new PlacementBlock(this.measurer, list, linkedHashMap5, 4));
        }
    }
}
