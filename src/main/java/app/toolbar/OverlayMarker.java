/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.toolbar;

public interface OverlayMarker {
}
