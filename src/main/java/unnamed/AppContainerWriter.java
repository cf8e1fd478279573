/*
 * Lets code outside AppContainer fill its service fields one at a time, with one static setter per
 * field that takes the target container as its first argument. The class keeps no state; the only
 * effect of any call is the field write, and AppContainer's getters then return whatever was
 * stored last.
 */
package unnamed;

/**
 * Static setters that assign each AppContainer field. Each setter only copies the given reference
 * onto the container; nothing checks for null or for an existing value. The menuDataSource,
 * userAgentProvider and locationTracker fields can be set here but have no getter in AppContainer.
 */
public final class AppContainerWriter {

	/**
	 * AppContainer's getters return the field as is, so a null passed to any setter here reaches
	 * callers as null rather than as an exception.
	 */
	public static void setLobbyConnection(AppContainer container, LobbyConnection lobbyConnection) {
		container.lobbyConnection = lobbyConnection;
	}

	public static void setGameRepository(AppContainer container, GameRepository gameRepository) {
		container.gameRepository = gameRepository;
	}

	public static void setAccounts(AppContainer container, AuthSession accounts) {
		container.accounts = accounts;
	}

	public static void setConfigSource(AppContainer container, ConfigSource configSource) {
		container.configSource = configSource;
	}

	/**
	 * flushAnalytics calls flush on this value, so flushAnalytics throws NullPointerException if
	 * it is left null.
	 */
	public static void setAnalytics(AppContainer container, AnalyticsTracker analytics) {
		container.analytics = analytics;
	}

	public static void setNetworkMonitor(AppContainer container, NetworkMonitor networkMonitor) {
		container.networkMonitor = networkMonitor;
	}

	public static void setSearchHistory(AppContainer container, SearchHistory searchHistory) {
		container.searchHistory = searchHistory;
	}

	public static void setAccountConfig(AppContainer container, AccountConfig accountConfig) {
		container.accountConfig = accountConfig;
	}

	public static void setBalancesProvider(AppContainer container, BalancesProvider balancesProvider) {
		container.balancesProvider = balancesProvider;
	}

	public static void setCouponService(AppContainer container, CouponService couponService) {
		container.couponService = couponService;
	}

	public static void setPageUrlBuilder(AppContainer container, PageUrlBuilder pageUrlBuilder) {
		container.pageUrlBuilder = pageUrlBuilder;
	}

	public static void setAccountFieldsProvider(AppContainer container, AccountFieldsProvider accountFieldsProvider) {
		container.accountFieldsProvider = accountFieldsProvider;
	}

	/**
	 * DataMigrator reads the service provider during AppContainer.initialize, so it has to be set
	 * by the time injectComponents returns; otherwise migrate fails with a NullPointerException.
	 */
	public static void setServiceProvider(AppContainer container, ServiceProvider serviceProvider) {
		container.serviceProvider = serviceProvider;
	}

	/**
	 * Read during initialize only when migration reaches step 2, that is when the stored last
	 * version code is below 2.
	 */
	public static void setDownloadApi(AppContainer container, DownloadApi downloadApi) {
		container.downloadApi = downloadApi;
	}

	/**
	 * AppContainer itself never reads menuDataSource, userAgentProvider or locationTracker.
	 */
	public static void setMenuDataSource(AppContainer container, MenuDataSource menuDataSource) {
		container.menuDataSource = menuDataSource;
	}

	public static void setSoundSettings(AppContainer container, SoundSettings soundSettings) {
		container.soundSettings = soundSettings;
	}

	public static void setSkinProvider(AppContainer container, SkinProvider skinProvider) {
		container.skinProvider = skinProvider;
	}

	public static void setMenuCategories(AppContainer container, MenuCategories menuCategories) {
		container.menuCategories = menuCategories;
	}

	public static void setAppInfo(AppContainer container, AppInfo appInfo) {
		container.appInfo = appInfo;
	}

	public static void setDataStores(AppContainer container, DataStores dataStores) {
		container.dataStores = dataStores;
	}

	public static void setUserAgentProvider(AppContainer container, UserAgentProvider userAgentProvider) {
		container.userAgentProvider = userAgentProvider;
	}

	public static void setMessageRepository(AppContainer container, MessageRepository messageRepository) {
		container.messageRepository = messageRepository;
	}

	public static void setUpdateManager(AppContainer container, UpdateManager updateManager) {
		container.updateManager = updateManager;
	}

	public static void setJackpotService(AppContainer container, JackpotService jackpotService) {
		container.jackpotService = jackpotService;
	}

	public static void setPromotionsStore(AppContainer container, PromotionsStore promotionsStore) {
		container.promotionsStore = promotionsStore;
	}

	public static void setLocationTracker(AppContainer container, LocationTracker locationTracker) {
		container.locationTracker = locationTracker;
	}

	public static void setLocalStorage(AppContainer container, LocalStorage localStorage) {
		container.localStorage = localStorage;
	}

	public static void setTrackingListener(AppContainer container, TrackingListener trackingListener) {
		container.trackingListener = trackingListener;
	}

	public static void setCategoryRepository(AppContainer container, CategoryRepository categoryRepository) {
		container.categoryRepository = categoryRepository;
	}

	public static void setPromotionEventNotifier(AppContainer container, PromotionEventNotifier promotionEventNotifier) {
		container.promotionEventNotifier = promotionEventNotifier;
	}

	/**
	 * Calling any setter after setup swaps the object for later getter calls only; code that
	 * already fetched the old reference keeps using it.
	 */
	public static void setLobbyComponentProvider(AppContainer container, LobbyComponentProvider lobbyComponentProvider) {
		container.lobbyComponentProvider = lobbyComponentProvider;
	}
}
