/*
 * A stateless predicate, shared through INSTANCE, that returns Boolean true only for
 * ExpandableKeyView objects. Every other object, and null, gives false.
 */
package app.ui.callbacks;

import app.controls.ExpandableKeyView;

import kotlin.jvm.functions.Function1;

public final class InstanceFilter implements Function1 {
    public static final InstanceFilter INSTANCE = new InstanceFilter();

    public InstanceFilter() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return Boolean.valueOf(obj instanceof ExpandableKeyView);
    }
}
