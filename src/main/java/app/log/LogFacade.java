package app.log;

public abstract class LogFacade implements Logger2 {
    /**
     * Public and non-final, so any caller can replace it. It starts as DefaultLogger.
     */
    public static Logger2 logger;

    static {
        Logger2 defaultLogger = new DefaultLogger();
        logger = defaultLogger;
    }
}
