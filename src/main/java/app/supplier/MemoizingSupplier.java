/*
 * Lazy supplier: its first get() runs the delegate under the instance lock, and later calls read
 * the cached value without locking. toString shows the delegate until it has run, then the cached
 * value.
 */
package app.supplier;

import com.google.android.gms.internal.measurement.x2_2;

import java.util.Objects;

public final class MemoizingSupplier implements Supplier {
    public volatile x2_2 delegate;
    public volatile boolean initialized;
    /**
     * Not volatile: value is written before the volatile flag is set, so any thread that sees
     * initialized as true also sees value.
     */
    public Object value;

    // Asks the delegate only once, caches its result and then drops the delegate
    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Supplier delegateSupplier = this.delegate;
                    // A delegate must be assigned before the first get(). Otherwise this throws
                    // NullPointerException and initialized stays false.
                    Objects.requireNonNull(delegateSupplier);
                    Object obj = delegateSupplier.get();
                    this.value = obj;
                    this.initialized = true;
                    // Clearing the delegate lets it be collected and switches toString to the
                    // cached value.
                    this.delegate = null;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        if (obj == null) {
            String valueOf = String.valueOf(this.value);
            // 25 is the length of "<supplier that returned " plus ">".
            StringBuilder sb = new StringBuilder(valueOf.length() + 25);
            sb.append("<supplier that returned ");
            sb.append(valueOf);
            sb.append(">");
            obj = sb.toString();
        }
        String valueOf2 = String.valueOf(obj);
        // 19 is the length of "Suppliers.memoize(" plus ")".
        StringBuilder sb2 = new StringBuilder(valueOf2.length() + 19);
        sb2.append("Suppliers.memoize(");
        sb2.append(valueOf2);
        sb2.append(")");
        return sb2.toString();
    }
}
