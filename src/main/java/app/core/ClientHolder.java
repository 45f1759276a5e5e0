/*
 * Holds a lazily created client from ComponentFactory(29); Reportable casts its value to
 * Analytics.
 */
package app.core;

import app.perf.ComponentFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

// 客户端持有者（Lazy）
public abstract class ClientHolder {
    public static final Lazy client;

    static {
        client = LazyKt.lazy(new ComponentFactory(29));
    }

}
