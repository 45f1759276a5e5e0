/*
 * Single-method interface whose onComplete2 takes no arguments and returns nothing.
 */
package app.recycler.ui;

public interface CompletionCallback {
    void onComplete2();
}
