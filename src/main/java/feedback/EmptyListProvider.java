/*
 * Stateless zero-argument function that returns an immutable empty list. The shared INSTANCE is
 * built with arity 0.
 */
package feedback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyListProvider extends Lambda implements Function0 {
    public static final EmptyListProvider INSTANCE = new EmptyListProvider(0);

    public EmptyListProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return java.util.Collections.emptyList();
    }
}
