package app.error;

import plugin.Plugin;

/**
 * Only adds a message constructor; all other behaviour comes from Plugin.
 */
public final class CustomException extends Plugin {
    public CustomException(String str) {
        super(str);
    }
}
