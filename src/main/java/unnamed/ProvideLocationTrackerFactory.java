/*
 * Supplies LocationTracker by calling AppModule.provideLocationTracker on each get(), without
 * keeping the result.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for LocationTracker; builds it through AppModule.provideLocationTracker.
 */
public final class ProvideLocationTrackerFactory implements Factory<LocationTracker>
{
    private final AppModule module;

    public ProvideLocationTrackerFactory(AppModule module)
    {
        this.module = module;
    }

    @Override
    public LocationTracker get()
    {
        // There are no dependencies to resolve; a null from the module throws a
        // NullPointerException with this message.
        return checkNotNull(module.provideLocationTracker(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideLocationTrackerFactory create(AppModule module)
    {
        return new ProvideLocationTrackerFactory(module);
    }
}
