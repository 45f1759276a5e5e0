/*
 * Optional that holds a value and reports it as present. Equality and hashing delegate to that
 * value.
 */
package app.supplier;

public final class PresentOptional extends Optional {
    public final Object value;

    public PresentOptional(Object obj) {
        this.value = obj;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            // The value must be non-null; equals and hashCode call it directly and would throw
            // NullPointerException.
            return this.value.equals(((PresentOptional) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed offset to the value's own hash.
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + String.valueOf(this.value) + ")";
    }
}
