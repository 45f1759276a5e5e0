package app.reflect;

import java.io.Serializable;

/**
 * Serializable mutable object box; String.valueOf prints a null value as null, and the int
 * constructor does not use its argument.
 */
public final class EmptyCallback implements Serializable {
    public Object value;

    public EmptyCallback() {
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    public EmptyCallback(int i) {
    }
}
