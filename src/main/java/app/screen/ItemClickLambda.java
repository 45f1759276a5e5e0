package app.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The click of one list row (remembered by ItemListContent): kind 0 hands the row's item to the
 * list's click callback.
 */
public final class ItemClickLambda implements Function0<Unit> {
    public final int kind;
    public final Function1 onItemClick;
    public final Object item;

    public ItemClickLambda(int kind, Function1 onItemClick, Object item) {
        this.kind = kind;
        this.onItemClick = onItemClick;
        this.item = item;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                this.onItemClick.invoke(this.item);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
