/*
 * Serializable mutable boolean box whose string form is its value; the int constructor does not
 * use its argument.
 */
package app.reflect;

import java.io.Serializable;

public final class CancelFlag implements Serializable {
    public boolean value;

    public CancelFlag() {
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    public CancelFlag(int i) {
    }
}
