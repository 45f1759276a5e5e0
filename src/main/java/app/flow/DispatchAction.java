/*
 * Repeats one of three composable calls with the stored ComposableContent, picked by variant.
 * Variant 0 calls UiComponentsKt.ContentWrapper, variant 1 calls ItemDao.save, and any other value
 * calls PagerLayout.render. Each call gets the Composer passed to invoke, and each returns Unit.
 */
package app.flow;

import app.composable.ComposableContent;
import app.database.dao.ItemDao;
import app.startup3.PagerLayout;
import app.state.ComposeHelper;
import app.state.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchAction implements Function2 {
    public final int variant;
    public final ComposableContent $viewModel;

    public DispatchAction(ComposableContent viewModel, int i10, int i11) {
        this.variant = i11;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (variant) {
            case 0:
                // Variants 0 and 2 pass the constant 7 to updateChanged and variant 1 passes 1, so
                // no stored flags affect these calls.
                UiComponentsKt.ContentWrapper(this.$viewModel, composer, ComposeHelper.updateChanged(7));
                return Unit.INSTANCE;
            case 1:
                ItemDao.save(this.$viewModel, composer, ComposeHelper.updateChanged(1));
                return Unit.INSTANCE;
            default:
                PagerLayout.render(this.$viewModel, composer, ComposeHelper.updateChanged(7));
                return Unit.INSTANCE;
        }
    }
}
