/*
 * Unchecked exception type with a no-argument constructor and one taking an int code.
 */
package app.support2;

/** 校验错误异常 */
public final class CheckedFailure extends RuntimeException {
    public CheckedFailure() {
    }

    public CheckedFailure(int code) {
    }
}
