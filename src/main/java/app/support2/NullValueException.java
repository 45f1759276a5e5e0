/*
 * NullPointerException subtype, so handlers for NullPointerException also catch it.
 */
package app.support2;

/** 空引用异常 */
public class NullValueException extends NullPointerException {

    public NullValueException(int code) {
    }

    public NullValueException() {
        super();
    }
}
