/*
 * Zero-argument action built on a_2 that casts the inherited field d to j3.z, calls e() on it and
 * returns Unit. caseIndex selects a switch branch, but every branch, including the default, makes
 * the same call, so the index does not change the effect.
 */
package app.ui.settings;

import app.reflect.a_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryAction extends a_2 implements Function0 {
    public final int caseIndex;

    public RetryAction(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        // The superclass receives i2 second and the receiver obj after cls, an order that differs
        // from this constructor's parameters.
        super(i, i2, cls, obj, str, str2);
        this.caseIndex = i3;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                ((j3.z) this.d).e();
                return Unit.INSTANCE;
            case 1:
                ((j3.z) this.d).e();
                return Unit.INSTANCE;
            case 2:
                ((j3.z) this.d).e();
                return Unit.INSTANCE;
            case 3:
                ((j3.z) this.d).e();
                return Unit.INSTANCE;
            case 4:
                ((j3.z) this.d).e();
                return Unit.INSTANCE;
            case 5:
                ((j3.z) this.d).e();
                return Unit.INSTANCE;
            // Reached for any caseIndex outside 0 to 5; the result is the same call as the other
            // branches.
            default:
                ((j3.z) this.d).e();
                return Unit.INSTANCE;
        }
    }
}
