/*
 * Dagger-style component that wires the application's singletons from an AppModule, which the
 * Builder requires, and a NetworkModule, which it defaults. initialize wraps each factory in a
 * memoized provider, and objects are built on demand when injectComponents or injectRequests calls
 * get; each provider first resolves the providers it was handed. injectComponents fills an
 * AppContainer through AppContainerWriter, and injectRequests gives a LobbyConnectionImpl the Gson
 * and HubApi from the network graph. Every provider except the base URL factory is wrapped in
 * DoubleCheck, so repeated injections receive the same instances.
 */
package unnamed;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AppComponentImpl implements AppInjector {
    private Provider<SkinProvider> skinProvider;

    private Provider<LobbyComponentProvider> lobbyComponentProvider;

    private Provider<TrackingListener> trackingListenerProvider;

    private Provider<CategoryRepository> categoryRepositoryProvider;

    private Provider<PromotionsStore> promotionsStoreProvider;

    private Provider<PromotionEventNotifier> promotionEventNotifierProvider;

    /**
     * Supplies the Gson from NetworkModule; the same instance goes to Retrofit and, through
     * injectRequests, to LobbyConnectionImpl.
     */
    private Provider<Gson> apiConfigProvider;

    /**
     * Kept as the plain factory instead of a DoubleCheck provider, so each get calls through to
     * NetworkModule again rather than returning a cached URL; the client and Retrofit providers
     * each read it.
     */
    private ProvideBaseUrlFactory baseUrlFactory;

    private Provider<Interceptor> loggingInterceptorProvider;

    private Provider<Interceptor> authInterceptorProvider;

    /**
     * A single memoized OkHttpClient, combining the base URL with both interceptors and shared by
     * Retrofit.
     */
    private Provider<OkHttpClient> httpClientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<HubApi> hubApiProvider;

    /**
     * Passed into most of the app providers below; because it is memoized, all of them share one
     * LobbyConnectionImpl.
     */
    private Provider<LobbyConnection> lobbyConnectionProvider;

    private Provider<AppStateObservable> appStateObservableProvider;

    private Provider<ServiceProvider> serviceProviderProvider;

    private Provider<AccountConfig> accountConfigProvider;

    private Provider<ConfigSource> configSourceProvider;

    private Provider<UserAgentProvider> userAgentProvider;

    private Provider<AuthSession> authSessionProvider;

    private Provider<CouponService> couponServiceProvider;

    private Provider<SoundSettings> soundSettingsProvider;

    private Provider<MessageRepository> messageRepositoryProvider;

    private Provider<MenuDataSource> menuDataSourceProvider;

    private Provider<GameRepository> gameRepositoryProvider;

    private Provider<MenuCategories> menuCategoriesProvider;

    private Provider<JackpotService> jackpotServiceProvider;

    private Provider<AccountFieldsProvider> accountFieldsProvider;

    private Provider<DataStores> dataStoresProvider;

    private Provider<SearchHistory> searchHistoryProvider;

    private Provider<NetworkMonitor> networkMonitorProvider;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<LocationTracker> locationTrackerProvider;

    private Provider<BalancesProvider> balancesProvider;

    private Provider<AppInfo> appInfoProvider;

    private Provider<PageUrlBuilder> pageUrlBuilderProvider;

    private Provider<DownloadApi> downloadApiProvider;

    private Provider<UpdateManager> updateManagerProvider;

    private Provider<LocalStorage> localStorageProvider;

    /**
     * Private, so a component can only come from Builder.build, which has already checked the
     * modules.
     */
    private AppComponentImpl(Builder builder) {
        this.initialize(builder);
    }

    /**
     * Callers must set an AppModule on the returned Builder before calling build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory captures the provider fields as they are at that moment, so a
     * provider must be assigned before it is passed on. For example, skinProvider and
     * lobbyComponentProvider are assigned just before trackingListenerProvider, which takes both;
     * moving a line above its dependencies would pass null into that factory.
     */
    private void initialize(final Builder builder) {
        // These first providers need nothing but the module, so they can come in any order before
        // their users.
        this.lobbyConnectionProvider = DoubleCheck.provider(ProvideLobbyConnectionFactory.create(builder.appModule));
        this.appStateObservableProvider = DoubleCheck.provider(ProvideAppStateObservableFactory.create(builder.appModule));
        this.serviceProviderProvider = DoubleCheck.provider(ProvideServiceProviderFactory.create(builder.appModule));
        this.accountConfigProvider = DoubleCheck.provider(ProvideAccountConfigFactory.create(builder.appModule));
        // Needs the lobby connection and account config, both assigned just above.
        this.configSourceProvider = DoubleCheck.provider(ProvideConfigSourceFactory.create(builder.appModule,
                this.lobbyConnectionProvider, this.accountConfigProvider));
        this.userAgentProvider = DoubleCheck.provider(ProvideUserAgentProviderFactory.create(builder.appModule));
        // The auth session pulls in five earlier providers, and many later providers in turn
        // depend on it.
        this.authSessionProvider = DoubleCheck.provider(ProvideAuthSessionFactory.create(builder.appModule,
                this.lobbyConnectionProvider,
                this.appStateObservableProvider,
                this.serviceProviderProvider,
                this.configSourceProvider,
                this.userAgentProvider));
        this.couponServiceProvider = DoubleCheck.provider(ProvideCouponServiceFactory.create(builder.appModule,
                this.lobbyConnectionProvider, this.authSessionProvider));
        this.soundSettingsProvider = DoubleCheck.provider(ProvideSoundSettingsFactory.create(builder.appModule,
                this.serviceProviderProvider));
        this.messageRepositoryProvider = DoubleCheck.provider(ProvideMessageRepositoryFactory.create(builder.appModule,
                this.authSessionProvider, this.lobbyConnectionProvider));
        this.menuDataSourceProvider = DoubleCheck.provider(ProvideMenuDataSourceFactory.create(builder.appModule,
                this.lobbyConnectionProvider));
        // Needs the menu data source assigned just above, plus five earlier providers.
        this.gameRepositoryProvider = DoubleCheck.provider(ProvideGameRepositoryFactory.create(builder.appModule,
                this.authSessionProvider,
                this.lobbyConnectionProvider,
                this.configSourceProvider,
                this.menuDataSourceProvider,
                this.serviceProviderProvider,
                this.accountConfigProvider));
        // Depends on the game repository, so it cannot move above it; search history and category
        // repository depend on this provider in turn.
        this.menuCategoriesProvider = DoubleCheck.provider(ProvideMenuCategoriesFactory.create(builder.appModule,
                this.menuDataSourceProvider, this.configSourceProvider, this.gameRepositoryProvider));
        this.jackpotServiceProvider = DoubleCheck.provider(ProvideJackpotServiceFactory.create(builder.appModule,
                this.authSessionProvider, this.lobbyConnectionProvider, this.configSourceProvider));
        this.accountFieldsProvider = DoubleCheck.provider(ProvideAccountFieldsFactory.create(builder.appModule,
                this.lobbyConnectionProvider));
        this.dataStoresProvider = DoubleCheck.provider(ProvideDataStoresFactory.create(builder.appModule));
        // Needs data stores, which is assigned just above.
        this.searchHistoryProvider = DoubleCheck.provider(ProvideSearchHistoryFactory.create(builder.appModule,
                this.dataStoresProvider, this.menuCategoriesProvider, this.gameRepositoryProvider));
        this.networkMonitorProvider = DoubleCheck.provider(ProvideNetworkMonitorFactory.create(builder.appModule));
        this.analyticsTrackerProvider = DoubleCheck.provider(ProvideAnalyticsTrackerFactory.create(builder.appModule,
                this.configSourceProvider,
                this.serviceProviderProvider,
                this.networkMonitorProvider,
                this.userAgentProvider));
        this.locationTrackerProvider = DoubleCheck.provider(ProvideLocationTrackerFactory.create(builder.appModule));
        this.balancesProvider = DoubleCheck.provider(ProvideBalancesFactory.create(builder.appModule,
                this.authSessionProvider, this.lobbyConnectionProvider));
        this.appInfoProvider = DoubleCheck.provider(ProvideAppInfoFactory.create(builder.appModule));
        this.pageUrlBuilderProvider = DoubleCheck.provider(ProvidePageUrlBuilderFactory.create(builder.appModule,
                this.authSessionProvider, this.appInfoProvider));
        this.downloadApiProvider = DoubleCheck.provider(ProvideDownloadApiFactory.create(builder.appModule,
                this.soundSettingsProvider));
        this.updateManagerProvider = DoubleCheck.provider(ProvideUpdateManagerFactory.create(builder.appModule,
                this.soundSettingsProvider,
                this.downloadApiProvider,
                this.configSourceProvider,
                this.serviceProviderProvider,
                this.appStateObservableProvider));
        this.localStorageProvider = DoubleCheck.provider(ProvideLocalStorageFactory.create(builder.appModule,
                this.configSourceProvider,
                this.dataStoresProvider,
                this.serviceProviderProvider,
                this.gameRepositoryProvider));
        // The skin and lobby component providers have to exist before the tracking listener, which
        // takes both.
        this.skinProvider = DoubleCheck.provider(ProvideSkinProviderFactory.create(builder.appModule,
                this.lobbyConnectionProvider));
        this.lobbyComponentProvider = DoubleCheck.provider(ProvideLobbyComponentProviderFactory.create(builder.appModule,
                this.lobbyConnectionProvider));
        this.trackingListenerProvider = DoubleCheck.provider(ProvideTrackingListenerFactory.create(builder.appModule,
                this.lobbyConnectionProvider,
                this.configSourceProvider,
                this.menuDataSourceProvider,
                this.skinProvider,
                this.serviceProviderProvider,
                this.locationTrackerProvider,
                this.lobbyComponentProvider));
        // Combines menu categories, coupon service and search history, all assigned earlier.
        this.categoryRepositoryProvider = DoubleCheck.provider(ProvideCategoryRepositoryFactory.create(builder.appModule,
                this.menuCategoriesProvider,
                this.couponServiceProvider,
                this.searchHistoryProvider));
        this.promotionsStoreProvider = DoubleCheck.provider(ProvidePromotionsStoreFactory.create(builder.appModule,
                this.lobbyConnectionProvider, this.serviceProviderProvider, this.authSessionProvider));
        this.promotionEventNotifierProvider = DoubleCheck.provider(ProvidePromotionEventNotifierFactory.create(builder.appModule));

        // The network graph uses the NetworkModule, which build defaults when it is not set, and
        // reuses accountConfigProvider from the app graph for the base URL.
        this.apiConfigProvider = DoubleCheck.provider(ProvideApiConfigFactory.create(builder.networkModule));
        this.baseUrlFactory = ProvideBaseUrlFactory.create(builder.networkModule, this.accountConfigProvider);
        this.loggingInterceptorProvider = DoubleCheck.provider(
                LoggingInterceptorFactory.create(builder.networkModule));
        this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptorFactory.create(builder.networkModule));
        // The client must be assigned before Retrofit, and Retrofit before the hub API, because
        // each is passed to the next.
        this.httpClientProvider = DoubleCheck.provider(ProvideHttpClientFactory.create(builder.networkModule,
                this.baseUrlFactory, this.loggingInterceptorProvider, this.authInterceptorProvider));
        this.retrofitProvider = DoubleCheck.provider(ProvideRetrofitFactory.create(builder.networkModule,
                this.baseUrlFactory,
                this.apiConfigProvider,
                this.httpClientProvider));
        this.hubApiProvider = DoubleCheck.provider(ProvideApiServiceFactory.create(builder.networkModule,
                this.retrofitProvider));
    }

    /**
     * Delegates and drops the returned container.
     */
    @Override
    public void injectComponents(AppContainer appContainer) {
        injectComponentsInternal(appContainer);
    }

    @Override
    public void injectRequests(LobbyConnectionImpl lobbyConnection) {
        injectRequestsInternal(lobbyConnection);
    }

    /**
     * Sets every app-level service on the container by calling get on its provider. The first get
     * of each builds it and its dependencies through AppModule, and later calls return the cached
     * instance, so a second container receives the same objects. Returns the container so the call
     * could be chained.
     */
    private AppContainer injectComponentsInternal(AppContainer appContainer) {
        AppContainerWriter.setCouponService(appContainer, this.couponServiceProvider.get());
        AppContainerWriter.setServiceProvider(appContainer, this.serviceProviderProvider.get());
        AppContainerWriter.setSoundSettings(appContainer, this.soundSettingsProvider.get());
        AppContainerWriter.setAccounts(appContainer, this.authSessionProvider.get());
        AppContainerWriter.setMessageRepository(appContainer, this.messageRepositoryProvider.get());
        AppContainerWriter.setLobbyConnection(appContainer, this.lobbyConnectionProvider.get());
        AppContainerWriter.setGameRepository(appContainer, this.gameRepositoryProvider.get());
        AppContainerWriter.setConfigSource(appContainer, this.configSourceProvider.get());
        AppContainerWriter.setMenuDataSource(appContainer, this.menuDataSourceProvider.get());
        AppContainerWriter.setMenuCategories(appContainer, this.menuCategoriesProvider.get());
        AppContainerWriter.setJackpotService(appContainer, this.jackpotServiceProvider.get());
        AppContainerWriter.setAccountFieldsProvider(appContainer, this.accountFieldsProvider.get());
        AppContainerWriter.setSearchHistory(appContainer, this.searchHistoryProvider.get());
        AppContainerWriter.setNetworkMonitor(appContainer, this.networkMonitorProvider.get());
        AppContainerWriter.setAnalytics(appContainer, this.analyticsTrackerProvider.get());
        AppContainerWriter.setLocationTracker(appContainer, this.locationTrackerProvider.get());
        AppContainerWriter.setBalancesProvider(appContainer, this.balancesProvider.get());
        AppContainerWriter.setPageUrlBuilder(appContainer, this.pageUrlBuilderProvider.get());
        AppContainerWriter.setDownloadApi(appContainer, this.downloadApiProvider.get());
        AppContainerWriter.setDataStores(appContainer, dataStoresProvider.get());
        AppContainerWriter.setUpdateManager(appContainer, updateManagerProvider.get());
        AppContainerWriter.setLocalStorage(appContainer, localStorageProvider.get());
        AppContainerWriter.setTrackingListener(appContainer, trackingListenerProvider.get());
        AppContainerWriter.setSkinProvider(appContainer, skinProvider.get());
        AppContainerWriter.setAppInfo(appContainer, appInfoProvider.get());
        AppContainerWriter.setAccountConfig(appContainer, accountConfigProvider.get());
        AppContainerWriter.setUserAgentProvider(appContainer, userAgentProvider.get());
        AppContainerWriter.setCategoryRepository(appContainer, categoryRepositoryProvider.get());
        AppContainerWriter.setPromotionsStore(appContainer, promotionsStoreProvider.get());
        AppContainerWriter.setPromotionEventNotifier(appContainer, promotionEventNotifierProvider.get());
        AppContainerWriter.setLobbyComponentProvider(appContainer, lobbyComponentProvider.get());
        return appContainer;
    }

    /**
     * Gives the lobby connection the shared Gson and the HubApi. The HubApi factory was given
     * retrofitProvider, which was given the client, Gson and base URL providers, so this call can
     * trigger their construction.
     */
    private LobbyConnectionImpl injectRequestsInternal(LobbyConnectionImpl lobbyConnection) {
        LobbyConnectionBinder.setJsonMapper(lobbyConnection, this.apiConfigProvider.get());
        LobbyConnectionBinder.setRequestFactory(lobbyConnection, this.hubApiProvider.get());
        return lobbyConnection;
    }

    /**
     * Collects the two modules; the component constructor reads them from this Builder.
     */
    public static final class Builder {
        private AppModule appModule;

        private NetworkModule networkModule;

        private Builder() {
        }

        /**
         * AppModule is mandatory, and its absence raises IllegalStateException naming the class. A
         * missing NetworkModule is replaced by a new default one, so setNetworkModule is optional.
         */
        public AppInjector build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new AppComponentImpl(this);
        }

        /**
         * A null module is rejected right away with NullPointerException from checkNotNull, not
         * later at build.
         */
        public Builder setAppModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Same immediate null check as setAppModule; calling it replaces the default that build
         * would otherwise create.
         */
        public Builder setNetworkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }
}
