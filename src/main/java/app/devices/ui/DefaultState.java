/*
 * Single shared CardItem instance, reached through INSTANCE, that adds no fields of its own.
 */
package app.devices.ui;

public final class DefaultState extends CardItem {

    public static final DefaultState INSTANCE = new DefaultState();
}
