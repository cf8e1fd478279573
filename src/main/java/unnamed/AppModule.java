/*
 * Creates each app-wide service for the component, from the Android Application alone or from
 * collaborators the component has already built and passes in. Most results go through initialize,
 * which calls initialize() on the new object before handing it out, so the object is ready when
 * its first consumer receives it. The app state observable, service provider, account config, user
 * agent provider, data stores, network monitor, location tracker, app info and promotion event
 * notifier are returned without that call. provideLocalStorage is the one method that chooses an
 * implementation at run time.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

public class AppModule {

    /**
     * The Application passed to each implementation constructor that takes one.
     */
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    AppStateObservable provideAppStateObservable() {
        return new AppLifecycleTracker(application);
    }

    /**
     * Creates a fresh LobbyConnectionImpl on each call; sharing depends on the caller caching the
     * result, as the component does with DoubleCheck.
     */
    LobbyConnection provideLobbyConnection() {
        return initialize(new LobbyConnectionImpl());
    }

    ServiceProvider provideServiceProvider() {
        return new ServiceLocator(application);
    }

    AccountConfig provideAccountConfig() {
        return new ConfigurationProvider(application);
    }

    /**
     * The loader takes the connection and account config that the caller has already built, so
     * both must exist before the config source.
     */
    ConfigSource provideConfigSource(LobbyConnection lobbyConnection, AccountConfig accountConfig) {
        return initialize(new ConfigLoader(lobbyConnection, accountConfig));
    }

    UserAgentProvider provideUserAgentProvider() {
        return new DefaultUserAgentProvider(application);
    }

    AuthSession provideAuthSession(LobbyConnection lobbyConnection,
                                   AppStateObservable appStateObservable, ServiceProvider serviceProvider,
                                   ConfigSource configSource,
                                   UserAgentProvider userAgentProvider) {
        return initialize(new AccountSessionManager(lobbyConnection, appStateObservable,
                serviceProvider, configSource, userAgentProvider));
    }

    CouponService provideCouponService(LobbyConnection lobbyConnection,
            AuthSession sessionProvider) {
        return initialize(new CouponServiceImpl(lobbyConnection, sessionProvider));
    }

    SoundSettings provideSoundSettings(ServiceProvider serviceProvider) {
        return initialize(new SettingsPresenter(serviceProvider));
    }

    MessageRepository provideMessageRepository(AuthSession authSession,
            LobbyConnection lobbyConnection) {
        return initialize(new PlayerMessageRepository(authSession, lobbyConnection));
    }

    /**
     * The six collaborators are passed to GameListController in the same order as this method's
     * parameters.
     */
    GameRepository provideGameRepository(AuthSession authSession, LobbyConnection lobbyConnection,
            ConfigSource configSource, MenuDataSource menuDataSource,
            ServiceProvider serviceProvider, AccountConfig accountConfig) {
        return initialize(new GameListController(authSession, lobbyConnection, configSource, menuDataSource, serviceProvider, accountConfig));
    }

    MenuCategories provideMenuCategories(MenuDataSource menuDataSource,
            ConfigSource configSource,
            GameRepository gameRepository) {
        return initialize(new MenuCategoriesImpl(menuDataSource, configSource, gameRepository));
    }

    MenuDataSource provideMenuDataSource(LobbyConnection lobbyConnection) {
        return initialize(new MenuPresenter(lobbyConnection));
    }

    /**
     * Unlike most initialized services, this one also receives the Application.
     */
    JackpotService provideJackpotService(AuthSession authSession, LobbyConnection lobbyConnection,
            ConfigSource configSource) {
        return initialize(
                new JackpotServiceImpl(application, authSession, lobbyConnection, configSource));
    }

    AccountFieldsProvider provideAccountFields(LobbyConnection lobbyConnection) {
        return initialize(new AccountFormValidator(lobbyConnection));
    }

    DataStores provideDataStores() {
        return new DatabaseStores(application);
    }

    SearchHistory provideSearchHistory(DataStores dataStores, MenuCategories menuCategories,
            GameRepository gameRepository) {
        return initialize(new SearchHistoryPresenter(dataStores, menuCategories, gameRepository));
    }

    NetworkMonitor provideNetworkMonitor() {
        return new ConnectivityReceiver(application);
    }

    AnalyticsTracker provideAnalyticsTracker(ConfigSource configSource,
            ServiceProvider serviceProvider, NetworkMonitor networkMonitor,
            UserAgentProvider userAgentProvider) {
        return initialize(new AnalyticsTracker2(application, configSource, serviceProvider,
                networkMonitor, userAgentProvider));
    }

    LocationTracker provideLocationTracker() {
        return new LocationService(application);
    }

    BalancesProvider provideBalances(AuthSession authSession, LobbyConnection lobbyConnection) {
        return initialize(new BalancesManager(authSession, lobbyConnection));
    }

    AppInfo provideAppInfo() {
        return new AppInfo(application);
    }

    PageUrlBuilder providePageUrlBuilder(AuthSession authSession, AppInfo appInfo) {
        return initialize(new PageUrlBuilderImpl(authSession, appInfo));
    }

    DownloadApi provideDownloadApi(SoundSettings soundSettings) {
        return initialize(new DownloadService(application, soundSettings));
    }

    UpdateManager provideUpdateManager(SoundSettings soundSettings, DownloadApi downloadApi,
            ConfigSource configSource, ServiceProvider serviceProvider,
            AppStateObservable appStateObservable) {
        return initialize(new UpdatePresenter(application, soundSettings, downloadApi, configSource,
                        serviceProvider, appStateObservable));
    }

    /**
     * Chooses by the running Android version: API 21 (Lollipop) or higher gets LocalStorageApi21
     * with its four collaborators, and anything older gets LocalStorageLegacy, which takes none of
     * them. A device on API 19, for example, receives the legacy variant, and the parameters go
     * unused.
     */
    LocalStorage provideLocalStorage(ConfigSource configSource, DataStores dataStores,
            ServiceProvider serviceProvider, GameRepository gameRepository) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The constructor takes gameRepository before dataStores and serviceProvider, an order
            // different from this method's parameters.
            return initialize(new LocalStorageApi21(application, configSource, gameRepository,
                    dataStores, serviceProvider));
        } else {
            return initialize(new LocalStorageLegacy());
        }
    }

    TrackingListener provideTrackingListener(LobbyConnection lobbyConnection,
            ConfigSource configSource, MenuDataSource menuDataSource, SkinProvider skinProvider,
            ServiceProvider serviceProvider, LocationTracker locationTracker,
            LobbyComponentProvider lobbyComponentProvider) {
        return initialize(new TrackingListenerImpl(application, lobbyConnection, configSource,
                menuDataSource, skinProvider, serviceProvider, locationTracker,
                lobbyComponentProvider));
    }


    SkinProvider provideSkinProvider(LobbyConnection lobbyConnection) {
        return initialize(new SkinManager(lobbyConnection));
    }

    CategoryRepository provideCategoryRepository(MenuCategories menuCategories,
            CouponService couponService, SearchHistory searchHistory) {
        return initialize(new CategoryRepositoryImpl(menuCategories, couponService, searchHistory));
    }

    PromotionsStore providePromotionsStore(LobbyConnection lobbyConnection, ServiceProvider serviceProvider,
            AuthSession authSession) {
        return initialize(new PromotionsPresenter(lobbyConnection, serviceProvider, authSession));
    }

    PromotionEventNotifier providePromotionEventNotifier() {
        return new PromotionEventNotifierImpl();
    }

    LobbyComponentProvider provideLobbyExternalPages(LobbyConnection lobbyConnection) {
        return initialize(new LobbyExternalPages(lobbyConnection));
    }

    /**
     * Calls initialize() on the object and returns that same object. The bound T extends
     * Observable admits only Observable subclasses. Because T is the concrete type, the result can
     * be returned as whichever interface the calling provider declares.
     */
    private <T extends Observable> T initialize(T observableObject) {
        observableObject.initialize();
        return observableObject;
    }

}
