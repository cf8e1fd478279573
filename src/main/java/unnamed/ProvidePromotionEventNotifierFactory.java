/*
 * Supplies a PromotionEventNotifier by calling the module's providePromotionEventNotifier on every
 * get(). The factory keeps only the module, never an instance. A null from the module becomes a
 * NullPointerException carrying the message below.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for PromotionEventNotifier; builds it through AppModule.providePromotionEventNotifier.
 */
public final class ProvidePromotionEventNotifierFactory implements Factory<PromotionEventNotifier>
{
    private final AppModule module;

    public ProvidePromotionEventNotifierFactory(AppModule module)
    {
        this.module = module;
    }

    @Override
    public PromotionEventNotifier get()
    {
        return checkNotNull(module.providePromotionEventNotifier(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvidePromotionEventNotifierFactory create(AppModule module)
    {
        return new ProvidePromotionEventNotifierFactory(module);
    }
}
