/*
 * Unchecked exception, open to subclassing, built with or without an int code.
 */
package app.support2;

public class RuntimeFailure extends RuntimeException {
    public RuntimeFailure() {
    }

    public RuntimeFailure(int code) {
    }
}
