package unnamed;

import static unnamed.Preconditions.checkNotNull;

public final class ProvideApiConfigFactory implements Factory<ApiConfig>
{
    private final NetworkModule module;

    public ProvideApiConfigFactory(NetworkModule module)
    {
        this.module = module;
    }

    @Override
    public ApiConfig provide()
    {
        // The config is built fresh on every call; a null result is rejected.
        return checkNotNull(module.createConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideApiConfigFactory create(NetworkModule module)
    {
        return new ProvideApiConfigFactory(module);
    }
}
