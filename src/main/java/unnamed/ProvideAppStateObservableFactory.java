/*
 * Dagger factory that asks AppModule for a new AppStateObservable on every get and rejects a null
 * result; the component's DoubleCheck wrapper means only the first get reaches the module.
 */
package unnamed;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAppStateObservableFactory implements Factory<AppStateObservable> {
    private final AppModule module;

    public ProvideAppStateObservableFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppStateObservable get() {
        return Preconditions.checkNotNull(module.provideAppStateObservable(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideAppStateObservableFactory create(AppModule module) {
        return new ProvideAppStateObservableFactory(module);
    }
}
