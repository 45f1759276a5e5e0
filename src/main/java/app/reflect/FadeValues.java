package app.reflect;

import java.io.Serializable;

/**
 * Serializable mutable float box; toString prints the float, for example 0.5.
 */
public final class FadeValues implements Serializable {
    public float value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
