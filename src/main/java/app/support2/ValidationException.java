/*
 * Unchecked exception with an optional detail message.
 */
package app.support2;

// 验证异常
public final class ValidationException extends RuntimeException {
    public ValidationException() {
    }

    public ValidationException(String message) {
        super(message);
    }
}
