package app.ui.callbacks;

/**
 * Holds no state or methods; only its type is referenced: it is the type of
 * VKMacroEditFragment's companion object (the step type codes), as the Java callbacks hold it.
 */
public class MacroEditTag {}
