package app.ui.callbacks;

/**
 * Holds no state or methods; only its type is referenced.
 */
public final class MacroEditTag {}
