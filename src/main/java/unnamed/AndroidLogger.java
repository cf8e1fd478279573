/*
 * Adapts the Logger interface onto the static LogUtil facade, with one instance per calling class.
 * Each write first sets LogUtil's tag to the owning class's simple name. It then forwards the
 * message, plus the throwable when one is given, to the matching LogUtil call. install()
 * configures LogUtil with a default LogConfig and touches no instance.
 */
package unnamed;

public class AndroidLogger extends AbstractLogger implements Logger {

    /**
     * The class whose simple name becomes the tag on every message.
     */
    private final Class classlogger;

    public static void install() {
        LogUtil.LogConfig cfg = new LogUtil.LogConfig();
        LogUtil.configure(cfg);
    }

    private AndroidLogger(Class classlogger) {
        this.classlogger = classlogger;
    }

    /**
     * The constructor is private, so every instance is created here.
     */
    public static AndroidLogger forClass(Class clas) {
        return new AndroidLogger(clas);
    }

    @Override
    public String getName() {
        // Returns the adapter's own class name, not the tagged class.
        return AndroidLogger.class.getSimpleName();
    }

    @Override
    public void info(String message) {
        // Single-argument variants pass a null throwable, which selects the message-only LogUtil
        // overload.
        info(message, null);
    }

    @Override
    public void info(String message, Throwable t) {
        setTag();
        if (t == null) {
            LogUtil.info(message);
        } else {
            LogUtil.info(t, message);
        }
    }

    @Override
    public void warn(String message) {
        warn(message, null);
    }

    @Override
    public void warn(String message, Throwable t) {
        setTag();
        if (t == null) {
            LogUtil.debug(message);
        } else {
            LogUtil.debug(t, message);
        }
    }

    @Override
    public void debug(String message) {
        debug(message, null);
    }

    public void debug(String message, Throwable t) {
        setTag();
        if (t == null) {
            LogUtil.debug(message);
        } else {
            LogUtil.debug(t, message);
        }
    }

    @Override
    public void trace(String message) {
        trace(message, null);
    }

    @Override
    public void trace(String message, Throwable t) {
        setTag();
        if (t == null) {
            LogUtil.trace(message);
        } else {
            LogUtil.trace(t, message);
        }
    }

    @Override
    public void error(String message) {
        error(message, null);
    }

    @Override
    public void error(String message, Throwable t) {
        setTag();
        if (t == null) {
            LogUtil.error(message);
        } else {
            LogUtil.error(t, message);
        }
    }

    /**
     * Runs before each write because the tag lives in LogUtil and is shared by all instances;
     * without it, a message would carry whichever tag was set last.
     */
    private void setTag() {
        LogUtil.setTag(classlogger.getSimpleName());
    }
}
