/*
 * Zero-argument action that inverts a Boolean held in a state object and then sets layoutConfig.v
 * to true. Each call reads the current value and writes back its opposite, so repeated calls
 * alternate: false becomes true, then true becomes false. The kind value picks a branch, but every
 * branch performs the same two steps.
 */
package app.device.ui;

import F0.f0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import U1.l_2;

public final class ToggleStateAction extends Lambda implements Function0 {

    public final int kind;
    public final f0_2 state;

    public final l_2 layoutConfig;

    public ToggleStateAction(f0_2 mutableState, l_2 layoutConfig, int kind) {
        super(0);
        this.kind = kind;
        this.state = mutableState;
        this.layoutConfig = layoutConfig;
    }

    // Flips the boolean state and flags the layout config as changed.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                f0_2 mutableState = this.state;
                // Unboxing throws NullPointerException if the state holds null, and the cast
                // throws ClassCastException for a non-Boolean. In either case v is left unchanged.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                // This is set after the new value is written, and only ever to true here; nothing
                // in this class clears it.
                this.layoutConfig.v = true;
                return Unit.INSTANCE;
            case 1:
                f0_2 mutableState2 = this.state;
                mutableState2.setValue(!((Boolean) mutableState2.getValue()).booleanValue());
                this.layoutConfig.v = true;
                return Unit.INSTANCE;
            case 2:
                f0_2 mutableState3 = this.state;
                mutableState3.setValue(!((Boolean) mutableState3.getValue()).booleanValue());
                this.layoutConfig.v = true;
                return Unit.INSTANCE;
            case 3:
                f0_2 mutableState4 = this.state;
                mutableState4.setValue(!((Boolean) mutableState4.getValue()).booleanValue());
                this.layoutConfig.v = true;
                return Unit.INSTANCE;
            default:
                f0_2 mutableState5 = this.state;
                mutableState5.setValue(!((Boolean) mutableState5.getValue()).booleanValue());
                this.layoutConfig.v = true;
                return Unit.INSTANCE;
        }
    }
}
