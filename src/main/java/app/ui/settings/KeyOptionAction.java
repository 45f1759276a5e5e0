/*
 * Zero-argument action that hands one fixed value, chosen by index, to a one-argument callback and
 * returns Unit. Indices 0 and 1 pass PictureStructure constants and 2 to 19 pass String labels.
 * Index 20 passes NavigationAction.BACK, and any other index passes NavigationAction.CLOSE. The
 * value's type depends on the index, so a caller must pair each index with a callback that accepts
 * that type, or the callback's own cast fails.
 */
package app.ui.settings;

import app.protocol.PictureStructure;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import nav.NavigationAction;

public final class KeyOptionAction implements Function0 {
    /**
     * Chooses the branch in invoke; it is fixed at construction, so one instance always passes the
     * same value.
     */
    public final int index;
    public final Function1 callback;

    public KeyOptionAction(int i, Function1 function1) {
        this.index = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            // Case 0 passes PS_NOT_SET and case 1 passes PS_NORMAL_PRIVACY.
            case 0:
                PictureStructure pictureStructure = PictureStructure.PS_NOT_SET;
                this.callback.invoke(pictureStructure);
                return Unit.INSTANCE;
            case 1:
                PictureStructure pictureStructure2 = PictureStructure.PS_NORMAL_PRIVACY;
                this.callback.invoke(pictureStructure2);
                return Unit.INSTANCE;
            // Cases 2 to 19 each pass a String literal as the argument.
            case 2:
                this.callback.invoke("左键");
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke("右键");
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke("中键");
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke("上侧键");
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke("上滚轮");
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke("下滚轮");
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke("双向滚轮");
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke("下侧键");
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke("direction arrow");
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke("wasd");
                return Unit.INSTANCE;
            // Cases 12 to 17 pass the same labels as cases 2 to 7, in the same order.
            case 12:
                this.callback.invoke("左键");
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke("右键");
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke("中键");
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke("上侧键");
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke("上滚轮");
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke("下滚轮");
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke("");
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke("");
                return Unit.INSTANCE;
            // Case 20 is the only one that passes BACK.
            case 20:
                NavigationAction navigationAction = NavigationAction.BACK;
                this.callback.invoke(navigationAction);
                return Unit.INSTANCE;
            // Catches 21 and every index outside 0 to 20, including negatives.
            default:
                NavigationAction navigationAction2 = NavigationAction.CLOSE;
                this.callback.invoke(navigationAction2);
                return Unit.INSTANCE;
        }
    }
}
