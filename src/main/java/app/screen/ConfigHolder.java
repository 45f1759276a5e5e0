/*
 * Keeps one AppBarBinding reference, fixed at construction, for later use.
 */
package app.screen;

import app.ui.binding3.AppBarBinding;

public final class ConfigHolder {
    public final AppBarBinding binding;

    public ConfigHolder(AppBarBinding appBarBinding) {
        this.binding = appBarBinding;
    }
}
