/*
 * Dagger factory that resolves the base URL, Gson and OkHttpClient providers and passes them to
 * NetworkModule.createRetrofit, rejecting a null result with NullPointerException.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Provides {@link Retrofit} instance for your app network needs
 **/
public final class ProvideRetrofitFactory implements Factory<Retrofit>
{
    private final NetworkModule module;
    /**
     * This URL sets the request paths, while the client's own URL provider decides the TLS setup;
     * the two agree only when both providers return the same string.
     */
    private final Provider<String> baseUrlProvider;
    private final Provider<Gson> apiConfigProvider;
    private final Provider<OkHttpClient> httpClientProvider;

    public ProvideRetrofitFactory(
            NetworkModule module,
            Provider<String> baseUrlProvider,
            Provider<Gson> apiConfigProvider,
            Provider<OkHttpClient> httpClientProvider)
    {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public Retrofit get()
    {
        // Arguments resolve left to right (URL, Gson, then client), and each call builds a new
        // Retrofit with main-thread callbacks.
        return checkNotNull(
                module.createRetrofit(
                        baseUrlProvider.get(),
                        apiConfigProvider.get(),
                        httpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, with the same argument order.
     */
    public static ProvideRetrofitFactory create(
            NetworkModule module,
            Provider<String> baseUrlProvider,
            Provider<Gson> apiConfigProvider,
            Provider<OkHttpClient> httpClientProvider)
    {
        return new ProvideRetrofitFactory(
                module, baseUrlProvider, apiConfigProvider, httpClientProvider);
    }
}
