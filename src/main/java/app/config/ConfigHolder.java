package app.config;

import java.util.HashMap;

import re.d_2;
import re.e_2;

/**
 * Holds one default config, built once when the class initializes and shared by every reader.
 */
public abstract class ConfigHolder {
    public static final d_2 DEFAULT_CONFIG;

    static {
        // Touches the static field so its class is initialized first.
        HashMap trackedInstances
                = d_2.q;

        e_2
                defaultBuilder
                = new e_2();
        defaultBuilder.a = true;
        defaultBuilder.b = e_2.c;
        defaultBuilder.a = false;

        DEFAULT_CONFIG = new d_2(
                defaultBuilder);
    }
}
