/*
 * Supplies NetworkMonitor by calling AppModule.provideNetworkMonitor on each get(); the factory
 * keeps no instance.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for NetworkMonitor; builds it through AppModule.provideNetworkMonitor.
 */
public final class ProvideNetworkMonitorFactory implements Factory<NetworkMonitor>
{
    private final AppModule module;

    public ProvideNetworkMonitorFactory(AppModule module)
    {
        this.module = module;
    }

    @Override
    public NetworkMonitor get()
    {
        // No providers are involved; a null return from the module throws a NullPointerException
        // with this message.
        return checkNotNull(module.provideNetworkMonitor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideNetworkMonitorFactory create(AppModule module)
    {
        return new ProvideNetworkMonitorFactory(module);
    }
}
