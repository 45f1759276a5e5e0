/*
 * No-argument function that calls the stored Function1 with the opposite of the stored flag and
 * returns Unit. Both mode branches do the same thing, so a flag of true always passes false.
 */
package app.recycler.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedCallback implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final boolean flag;

    public NegatedCallback(Function1 setFlag, boolean value, int i) {
        this.mode = i;
        this.callback = setFlag;
        this.flag = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (mode) {
            case 0:
                callback.invoke(!flag);
                return Unit.INSTANCE;
            default:
                callback.invoke(!flag);
                return Unit.INSTANCE;
        }
    }
}
