package unnamed;

/**
 * Base of the logger implementations.
 */
public abstract class AbstractLogger implements Logger {
}
