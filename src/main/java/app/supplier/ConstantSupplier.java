/*
 * Supplier that returns the value it was built with on every get(). Equality and hashing follow
 * that value, and the class is Serializable.
 */
package app.supplier;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Supplier, Serializable {
    public final Object value;

    public ConstantSupplier(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConstantSupplier) {
            Object obj2 = this.value;
            Object obj3 = ((ConstantSupplier) obj).value;
            // The identity check comes first, so two instances holding null are equal and equals
            // is never called on null.
            if (obj2 == obj3 || (obj2 != null && obj2.equals(obj3))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the value's hash, or 31 for null, which agrees
        // with equals.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.value);
        // 22 is the length of the fixed text around the value, so the builder does not need to
        // grow.
        StringBuilder sb = new StringBuilder(valueOf.length() + 22);
        sb.append("Suppliers.ofInstance(");
        sb.append(valueOf);
        sb.append(")");
        return sb.toString();
    }
}
