/*
 * Mutable holder for one boolean flag; ToggleCheckListener posts one as an event on each switch
 * change.
 */
package app.ui.settings;

public final class BooleanHolder {
    public boolean enabled;
}
