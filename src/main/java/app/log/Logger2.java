/*
 * Logging contract with error and warning calls, each taking message and throwable.
 */
package app.log;

public interface Logger2 {
    void error(String msg, Throwable exception);

    void warn(String msg, Throwable exception);
}
