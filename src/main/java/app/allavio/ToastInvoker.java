/*
 * One-argument callback for a GuideController that ignores its argument. Only when
 * isGestureGuideNeeded is true, it navigates from the guideDialog value to a fixed destination id.
 * Both $r8$classId branches run the same code.
 */
package app.allavio;

import app.util2.ViewNavExtKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToastInvoker implements Function1 {
    public final int $r8$classId;
    public final GuideController f$0;

    public ToastInvoker(GuideController guideController, int n) {
        this.$r8$classId = n;
        this.f$0 = guideController;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.$r8$classId) {
            case 0: {
                GuideController guideController = this.f$0;
                if (guideController.isGestureGuideNeeded()) {
                    // guideDialog.getValue() is read on each call, and only after the check
                    // passes; the last three arguments are null.
                    ViewNavExtKt.navigateSafely(guideController.guideDialog.getValue(), 2131362689, null, null, null);
                }
                return Unit.INSTANCE;
            }
            default: {
                GuideController guideController = this.f$0;
                if (guideController.isGestureGuideNeeded()) {
                    ViewNavExtKt.navigateSafely(guideController.guideDialog.getValue(), 2131362689, null, null, null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
