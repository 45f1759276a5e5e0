package app.log;

public abstract class LogFacade implements Logger2 {
    /**
     * Public and non-final, so any caller can replace it. It starts as DefaultLogger.
     */
    public static Logger2 logger;

    /** The facade: forwards each call to the current {@link #logger}, so a replaced logger takes effect at once. */
    public static final LogFacade instance = new LogFacade() {
        @Override
        public void error(String msg, Throwable exception) {
            logger.error(msg, exception);
        }

        @Override
        public void warn(String msg, Throwable exception) {
            logger.warn(msg, exception);
        }
    };

    static {
        Logger2 defaultLogger = new GoogleLogger();
        logger = defaultLogger;
    }
}
