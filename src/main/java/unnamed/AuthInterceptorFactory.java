/*
 * Dagger factory that calls NetworkModule.provideAuthInterceptor on every get(). Unlike the other
 * providers here it has no null check, so a null interceptor reaches createHttpClient.
 */
package unnamed;
import dagger.internal.Factory;
import okhttp3.Interceptor;

public final class AuthInterceptorFactory implements Factory<Interceptor>
{
    private final NetworkModule module;

    public AuthInterceptorFactory(NetworkModule module)
    {
        this.module = module;
    }

    @Override
    public Interceptor get()
    {
        return module.provideAuthInterceptor();
    }

    public static AuthInterceptorFactory create(NetworkModule module)
    {
        return new AuthInterceptorFactory(module);
    }
}
