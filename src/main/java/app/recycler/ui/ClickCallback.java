/*
 * Single-method interface whose onEvent takes no arguments and returns nothing.
 */
package app.recycler.ui;

public interface ClickCallback {
    void onEvent();
}
