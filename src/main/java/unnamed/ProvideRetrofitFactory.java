package unnamed;

import static unnamed.Preconditions.checkNotNull;

/**
 * Provides {@link Retrofit} instance for your app network needs
 **/
public final class ProvideRetrofitFactory implements Factory<Retrofit>
{
    private final NetworkModule module;
    /**
     * Must not end in "/", or the appended path doubles the slash.
     */
    private final Provider<String> baseUrlProvider;
    private final Provider<ApiConfig> apiConfigProvider;
    private final Provider<HttpClient> httpClientProvider;

    public ProvideRetrofitFactory(
            NetworkModule module,
            Provider<String> baseUrlProvider,
            Provider<ApiConfig> apiConfigProvider,
            Provider<HttpClient> httpClientProvider)
    {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public Retrofit provide()
    {
        // The base URL gets "/signalrest/" appended by createRetrofit. A null Retrofit is
        // rejected.
        return checkNotNull(
                module.createRetrofit(
                        baseUrlProvider.get(),
                        apiConfigProvider.get(),
                        httpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideRetrofitFactory create(
            NetworkModule module,
            Provider<String> baseUrlProvider,
            Provider<ApiConfig> apiConfigProvider,
            Provider<HttpClient> httpClientProvider)
    {
        return new ProvideRetrofitFactory(
                module, baseUrlProvider, apiConfigProvider, httpClientProvider);
    }
}
