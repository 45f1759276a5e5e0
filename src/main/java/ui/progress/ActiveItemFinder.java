/*
 * Computes values on demand from a Counters object, chosen by kind: kind 0 finds the layout item
 * that matches the owner's scope id, and other kinds return false.
 */
package ui.progress;

import gesture.Counters;
import gesture.LayoutItem;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActiveItemFinder extends Lambda implements Function0 {
    public final int kind;
    public final Counters this$0;

    public ActiveItemFinder(Counters counters, int i) {
        super(0);
        this.kind = i;
        this.this$0 = counters;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Counters counters = this.this$0;
                // Linear search of the current state's items. The first item whose index equals
                // the scope id is returned, and null means none matched.
                Iterator it = ((Iterable) counters.getState().items).iterator();
                while (true) {
                    if (it.hasNext()) {
                        LayoutItem next = (LayoutItem) it.next();
                        if (next.index == counters.owner.scope.getId()) {
                            return next;
                        }
                    } else {
                        return null;
                    }
                }
            default:
                // Calls getState, then returns FALSE whatever the state holds.
                this.this$0.getState();
                return Boolean.FALSE;
        }
    }
}
