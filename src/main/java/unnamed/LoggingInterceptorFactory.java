/*
 * Dagger factory that calls NetworkModule.provideLoggingInterceptor on every get(). It has no null
 * check, so a null interceptor reaches createHttpClient, which then adds nothing.
 */
package unnamed;
import dagger.internal.Factory;
import okhttp3.Interceptor;

public final class LoggingInterceptorFactory implements Factory<Interceptor>
{
    private final NetworkModule module;

    public LoggingInterceptorFactory(NetworkModule module)
    {
        this.module = module;
    }

    @Override
    public Interceptor get()
    {
        return module.provideLoggingInterceptor();
    }

    public static LoggingInterceptorFactory create(NetworkModule module)
    {
        return new LoggingInterceptorFactory(module);
    }
}
