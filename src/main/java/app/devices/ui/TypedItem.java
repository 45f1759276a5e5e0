/*
 * Base class for items that carry an integer type fixed at construction.
 */
package app.devices.ui;

public abstract class TypedItem {
    public final int type;

    public TypedItem(int type) {
        this.type = type;
    }
}
