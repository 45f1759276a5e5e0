package app.config;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one default config, built once when the class initializes and shared by every reader.
 */
public abstract class ConfigHolder {
    public static final EventBus DEFAULT_CONFIG;

    static {
        // A bus of the app's own, apart from EventBus.getDefault(); an event that no subscriber
        // takes is not logged.
        DEFAULT_CONFIG = EventBus.builder().logNoSubscriberMessages(false).build();
    }
}
