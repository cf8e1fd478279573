/*
 * Dagger factory that resolves the base URL and two interceptor providers and passes them to
 * NetworkModule.createHttpClient, rejecting a null client with NullPointerException.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

public final class ProvideHttpClientFactory implements Factory<OkHttpClient>
{
    private final NetworkModule module;
    /**
     * The URL must be non-null, because createHttpClient compares it with equals.
     */
    private final Provider<String> baseUrlProvider;
    /**
     * Goes to the loggingInterceptor parameter; it may yield null, which createHttpClient skips.
     */
    private final Provider<Interceptor> interceptorProvider;
    /**
     * Goes to the authInterceptor parameter; swapping the two providers would swap the order in
     * which the client runs the interceptors.
     */
    private final Provider<Interceptor> authInterceptorProvider;

    public ProvideHttpClientFactory(
            NetworkModule module,
            Provider<String> baseUrlProvider,
            Provider<Interceptor> interceptorProvider,
            Provider<Interceptor> authInterceptorProvider)
    {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.interceptorProvider = interceptorProvider;
        this.authInterceptorProvider = authInterceptorProvider;
    }

    @Override
    public OkHttpClient get()
    {
        // Each call builds a separate OkHttpClient from a new OkHttpClient(), so it gets its own
        // connection pool and dispatcher.
        return checkNotNull(
                module.createHttpClient(
                        baseUrlProvider.get(),
                        interceptorProvider.get(),
                        authInterceptorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideHttpClientFactory create(
            NetworkModule module,
            Provider<String> baseUrlProvider,
            Provider<Interceptor> interceptorProvider,
            Provider<Interceptor> authInterceptorProvider)
    {
        return new ProvideHttpClientFactory(
                module, baseUrlProvider, interceptorProvider, authInterceptorProvider);
    }
}
