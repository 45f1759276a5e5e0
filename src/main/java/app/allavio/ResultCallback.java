/*
 * One-argument callback for a RemoteMouseController that ignores its argument and calls
 * updateDragLayout. Both $r8$classId branches do the same, so the id passed in changes nothing.
 */
package app.allavio;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1 {
    public final int $r8$classId;
    public final RemoteMouseController f$0;

    public ResultCallback(RemoteMouseController remoteMouseController, int n) {
        this.$r8$classId = n;
        this.f$0 = remoteMouseController;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.$r8$classId) {
            case 0: {
                this.f$0.updateDragLayout();
                return Unit.INSTANCE;
            }
            default: {
                this.f$0.updateDragLayout();
                return Unit.INSTANCE;
            }
        }
    }
}
