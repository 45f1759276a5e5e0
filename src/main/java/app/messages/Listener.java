/*
 * Receives a message string to show and a request to dismiss it.
 */
package app.messages;

public interface Listener {
    void showMessage(String str);

    void dismiss();
}
