package app.reflect;

import java.io.Serializable;

/**
 * Serializable mutable int box printing its value, for example 7; the int constructor does not use
 * its argument.
 */
public final class CounterHolder implements Serializable {
    public int value;

    public CounterHolder() {
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    public CounterHolder(int i) {
    }
}
