/*
 * Serializable lazy supplier that keeps its delegate for life, unlike MemoizingSupplier. The flag
 * and cached value are transient, so a deserialized copy starts uninitialized and calls the
 * delegate again on its first get().
 */
package app.supplier;

import com.google.android.gms.internal.measurement.x2_2;

import java.io.Serializable;

public final class SerializableMemoizingSupplier implements Supplier, Serializable {
    public final x2_2 delegate;
    public transient volatile boolean initialized;
    /**
     * Not volatile; it is published by writing initialized after it.
     */
    public transient Object value;

    public SerializableMemoizingSupplier(x2_2 delegateSupplier) {
        this.delegate = delegateSupplier;
    }

    // Asks the delegate only once and caches its result
    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    // If the delegate throws, initialized stays false and the next get() tries
                    // again.
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object sb;
        // Reading the volatile flag picks the text: the delegate before the first get(), the
        // cached value afterwards.
        if (this.initialized) {
            String valueOf = String.valueOf(this.value);
            StringBuilder sb2 = new StringBuilder(valueOf.length() + 25);
            sb2.append("<supplier that returned ");
            sb2.append(valueOf);
            sb2.append(">");
            sb = sb2.toString();
        } else {
            sb = this.delegate;
        }
        String valueOf2 = String.valueOf(sb);
        StringBuilder sb3 = new StringBuilder(valueOf2.length() + 19);
        sb3.append("Suppliers.memoize(");
        sb3.append(valueOf2);
        sb3.append(")");
        return sb3.toString();
    }
}
