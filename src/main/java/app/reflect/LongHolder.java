/*
 * Serializable mutable long box printing its value; the int constructor does not use its argument.
 */
package app.reflect;

import java.io.Serializable;

public final class LongHolder implements Serializable {
    public long value;

    public LongHolder() {
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    public LongHolder(int i) {
    }
}
