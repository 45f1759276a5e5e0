/*
 * Builds a result from the captured items and Resources when called, using a ResourceStringMapper.
 * Variant 0 uses mapper mode 1, and every other variant uses mode 0.
 */
package app.ui.callbacks;

import android.content.res.Resources;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ResourceListProvider implements Function0 {
    public final int variant;
    public final td.e_2 items;
    public final Resources resources;

    public ResourceListProvider(td.e_2 items, Resources resources, int i) {
        this.variant = i;
        this.items = items;
        this.resources = resources;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call rebuilds the result from the items, and nothing is cached between calls.
        switch (this.variant) {
            case 0:
                return Kc.g_2.M(pd.o_2.h(CollectionsKt.A(this.items), new ResourceStringMapper(this.resources, 1)));
            default:
                return Kc.g_2.M(pd.o_2.h(CollectionsKt.A(this.items), new ResourceStringMapper(this.resources, 0)));
        }
    }
}
