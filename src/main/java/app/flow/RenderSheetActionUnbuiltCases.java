package app.flow;

import app.state.ComposeHelper;
import app.state.Composer;

import kotlin.Unit;

/**
 * Variant 0 of RenderSheetAction (ProgressSlider's restart), moved here unchanged: no app code
 * builds a RenderSheetAction with variant 0 (KeyboardComposables builds variant 1).
 */
final class RenderSheetActionUnbuiltCases {
    private final RenderSheetAction action;

    RenderSheetActionUnbuiltCases(RenderSheetAction action) {
        this.action = action;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (action.variant) {
            case 0:
                // The low bit of $flags is forced on before updateChanged in both branches.
                UiComponentsKt.ProgressSlider(action.$text, action.$style, action.$onToggle, composer, ComposeHelper.updateChanged(action.$flags | 1));
                return Unit.INSTANCE;
            default:
                return null;
        }
    }
}
