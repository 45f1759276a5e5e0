/*
 * Semantics callback that passes each SemanticsConfiguration it receives, together with the stored
 * measurer, to q_2.a and returns Unit. All five kind branches make the identical call, so kind
 * does not change the outcome.
 */
package app.device.ui;

import androidx.compose.ui.semantics.SemanticsConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import U1.o_2;
import U1.q_2;

public final class SemanticsApplier extends Lambda implements Function1 {

    public final int kind;
    public final o_2 measurer;

    public SemanticsApplier(o_2 measurer, int kind) {
        super(1);
        this.kind = kind;
        this.measurer = measurer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // An argument that is not a SemanticsConfiguration fails the cast with ClassCastException
        // before q_2.a runs. A null argument passes the cast unchanged.
        switch (this.kind) {
            case 0:
                q_2.a((SemanticsConfiguration) obj, this.measurer);
                return Unit.INSTANCE;
            case 1:
                q_2.a((SemanticsConfiguration) obj, this.measurer);
                return Unit.INSTANCE;
            case 2:
                q_2.a((SemanticsConfiguration) obj, this.measurer);
                return Unit.INSTANCE;
            case 3:
                q_2.a((SemanticsConfiguration) obj, this.measurer);
                return Unit.INSTANCE;
            default:
                q_2.a((SemanticsConfiguration) obj, this.measurer);
                return Unit.INSTANCE;
        }
    }
}
