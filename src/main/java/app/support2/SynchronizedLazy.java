/*
 * Thread-safe lazy holder: e starts as the UninitializedValue sentinel, and getValue publishes an
 * initializer result by compare-and-set so every caller sees one stored value.
 */
package app.support2;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SynchronizedLazy implements LazyValue, Serializable {
    // 按字段名 "e" 原子更新缓存值
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER;
    public volatile Function0 initializer;
    public volatile Object e = UninitializedValue.INSTANCE;

    static {
        // Bound by name to the volatile field e, so renaming that field makes newUpdater fail at
        // class load.
        AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "e");
        VALUE_UPDATER = updater;
    }

    @Override
    public Object getValue() {
        Object current = this.e;
        Object uninitialized = UninitializedValue.INSTANCE;
        if(current != uninitialized) {
            return current;
        }
        Function0 init = this.initializer;
        if(init != null) {
            Object created = init.invoke();
            // Concurrent callers may each run the initializer, but only the first compare-and-set
            // stores its result; the others leave the loop once e is set and return that stored
            // value.
            do {
                if(VALUE_UPDATER.compareAndSet(this, uninitialized, created)) {
                    this.initializer = null;
                    return created;
                }
            } while(VALUE_UPDATER.get(this) == uninitialized);
        }

        return this.e;
    }

    @Override
    public String toString() {
        if(this.e != UninitializedValue.INSTANCE) {
            return String.valueOf(this.getValue());
        }

        return "Lazy value not initialized yet.";
    }
}
