/*
 * Composable callback with two shapes, fixed by the constructor used: kKept 0 wraps content in a
 * surface, and kKept 1 renders LayoutContent. The five Object fields are shared by both shapes
 * with different types, so each branch casts them back to what its constructor stored. Branch 0
 * draws only when the composer says to and otherwise skips the group; branch 1 always renders with
 * fixed changed flags.
 */
package app.screen.keyboard;

import compose.ComposableLambdas;
import layout.Features;
import layout.LayoutContent;
import app.lambdas.MutableState;
import layout.Settings;
import material.Surfaces;
import modifier.BaseModifier;
import app.state.ComposeHelper;
import app.state.Composer;
import app.state.StateValue;
import unit.Dp;
import views.ColorValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenRenderLambda implements Function2 {
    public final int kKept;
    /**
     * Typed as Object because the two constructors put different classes in each slot; each invoke
     * branch must cast to the matching type.
     */
    public final Object state;
    public final Object stateRef;
    public final Object param;
    public final Object function;
    public final Object valueRef;

    public ScreenRenderLambda(StateValue stateRef, StateValue valueRef, DownloadCheckpoint param, Function2 function, BaseModifier state) {
        this.kKept = 0;
        this.state = state;
        this.stateRef = stateRef;
        this.param = param;
        this.function = function;
        this.valueRef = valueRef;
    }

    /**
     * The slot order differs here: editText goes to valueRef and removeAction to param, and the
     * default branch reads them back in that order.
     */
    public ScreenRenderLambda(MutableState keyEventInfo, Features features, ColorValue editText, ColorValue removeAction, Settings isSizeSlider, int unusedFlag) {
        this.kKept = 1;
        this.state = keyEventInfo;
        this.stateRef = features;
        this.valueRef = editText;
        this.param = removeAction;
        this.function = isSizeSlider;
    }

    @Override
    public final Object invoke(Object keyEventInfo, Object p2) {
        switch (this.kKept) {
            case 0:
                {
                    Composer $composer = (Composer) keyEventInfo;
                    int $changed$iv = (Integer) p2;
                    // The low bits of the changed mask decide execution; for example, 2 passes 0
                    // and false, while 3 passes 1 and true.
                    if ($composer.shouldExecute($changed$iv & 1, ($changed$iv & 3) != 2)) {
                        StateValue stateRef = (StateValue) this.stateRef;
                        // The current Dp value is read from stateRef on each run, so the surface
                        // follows changes to that state.
                        float dpValue = ((Dp) stateRef.getValue()).value;
                        StateValue stateValue = (StateValue) this.valueRef;
                        DownloadCheckpoint param = (DownloadCheckpoint) this.param;
                        BaseModifier modifier = (BaseModifier) this.state;
                        Function2 content = (Function2) this.function;
                        // The same stateRef, valueRef, param, content and modifier are also handed
                        // to TextWatcherAdapter, which becomes the surface's remembered content
                        // lambda under a fixed key.
                        Surfaces.surface(modifier, null, null, null, 0, dpValue, null, null, false, null, null, null,
                                ComposableLambdas.rememberLambda(1274244515, new TextWatcherAdapter(stateRef, stateValue, param, content, modifier), $composer), $composer, 0, 24576, 16350);
                    } else {
                        $composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer fallbackComposer = (Composer) keyEventInfo;
                    ((Integer) p2).intValue();
                    int defaultsChanged = ComposeHelper.updateChangedFlags(1);
                    LayoutContent.render((MutableState) this.state, (Features) this.stateRef, (ColorValue) this.valueRef, (ColorValue) this.param, (Settings) this.function, fallbackComposer, defaultsChanged);
                    return Unit.INSTANCE;
                }
        }
    }
}
