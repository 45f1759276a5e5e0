/*
 * Compose content lambda whose mode is fixed by the constructor. Mode 0 comes from the constructor
 * taking a Function0; it emits statusRow with key and that function. Mode 1 comes from the
 * fragment constructor and renders through ComposeFunction.render, using a handler and a
 * composable lambda built from the VKAddFragment. In both modes the first argument is the Composer
 * and the second is an Integer change mask.
 */
package app.ui.settings;

import app.ui.callbacks.VKAddFragmentHandler;
import com.ixsavo.virtual_key.ui.fragment.VKAddFragment;
import app.compose.ComposeFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;
import app.compose.ComposeLambdaFactory;



public final class VKAddContent implements Function2 {
    public final int mode;
    public final int key;
    /**
     * Holds a Function0 in mode 0 and a VKAddFragment in mode 1; invoke casts it to match mode.
     */
    public final Object target;

    public VKAddContent(int i, VKAddFragment vKAddFragment) {
        this.mode = 1;
        this.key = i;
        this.target = vKAddFragment;
    }

    public VKAddContent(int i, int i2, Function0 function0) {
        this.mode = 0;
        this.key = i;
        this.target = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.target;
        switch (this.mode) {
            case 0:
                app.state.Composer composer = (app.state.Composer) obj;
                ((Integer) obj2).getClass();
                // y is computed from 1 on each call and passed to statusRow as its last argument.
                int y = app.state.ComposeHelper.y(1);
                int key = this.key;
                // key is copied into a local so the lambda captures the value rather than this.
                app.state.RealContent.emit(composer, (realComposer, realChanged) -> { SettingsComposablesKt.statusRow(key, (Function0) obj3, realComposer, y); return Unit.INSTANCE; });
                return Unit.INSTANCE;
            // Also handles mode 1, the only other value the constructors set.
            default:
                app.state.Composer composer3 = (app.state.Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                VKAddFragment vKAddFragment = (VKAddFragment) obj3;
                app.state.Composer composer4 = composer3;
                // N receives bit 0 of the mask and whether its low two bits differ from 2. A mask
                // of 2 gives (0, false) and a mask of 3 gives (1, true). When N returns false, Q
                // runs instead of rendering.
                if (composer4.N(intValue & 1, (intValue & 3) != 2)) {
                    boolean h = composer4.h(vKAddFragment);
                    Object k = composer4.K();
                    Object obj4 = app.state.Composer.a;
                    // The handler is kept in the composer slot and rebuilt only when h is true or
                    // the slot still holds app.state.Composer.a; otherwise the stored instance is reused.
                    if (h || k == obj4) {
                        k = new VKAddFragmentHandler(5, vKAddFragment);
                        composer4.g0(k);
                    }
                    // The cast fails if the composer slot holds a value other than a Function1.
                    Function1 function1 = (Function1) k;
                    // ComposableLambda.e gets the given key number, a ComposeLambdaFactory of 3
                    // bound to the fragment, and the composer.
                    app.state.ComposableLambda e2 = app.state.ComposableLambda.e(-1463535832, new ComposeLambdaFactory(3, vKAddFragment), composer3);
                    // Renders with key, the cached handler, null, the lambda, the composer and the
                    // constants 3072 and 4.
                    ComposeFunction.render(this.key, function1, null, e2, composer4, 3072, 4);
                } else {
                    composer4.Q();
                }
                return Unit.INSTANCE;
        }

    }
}
