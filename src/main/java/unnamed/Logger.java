package unnamed;

/**
 * Writes log messages at the level named by each method.
 */
public interface Logger {

    String getName();

    void info(String message);

    /**
     * The forms taking a Throwable record it together with the message.
     */
    void info(String message, Throwable t);

    void warn(String message);

    void warn(String message, Throwable t);

    void debug(String message);

    void debug(String message, Throwable t);

    void trace(String message);

    void trace(String message, Throwable t);

    void error(String message);

    void error(String message, Throwable t);
}
