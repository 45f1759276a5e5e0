/*
 * Minimal contract for a holder that yields its value through getValue.
 */
package app.support2;

public interface LazyValue {
    Object getValue();
}
