/*
 * Dagger factory that asks NetworkModule.createConfig for a new Gson on every get() and throws
 * NullPointerException with the given message if the module returns null.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;
import com.google.gson.Gson;

public final class ProvideApiConfigFactory implements Factory<Gson>
{
    private final NetworkModule module;

    public ProvideApiConfigFactory(NetworkModule module)
    {
        this.module = module;
    }

    @Override
    public Gson get()
    {
        return checkNotNull(module.createConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideApiConfigFactory create(NetworkModule module)
    {
        return new ProvideApiConfigFactory(module);
    }
}
