/*
 * Holds one process-wide set of app services that static getters hand out after a one-time setup.
 * initialize builds the injector from an AppModule for the given Application and a NetworkModule,
 * lets it fill the public fields, then logs app info, touches the analytics tracker and runs data
 * migration, all while holding lock. Every getter goes through requireInstance, so any getter
 * called before initialize throws IllegalStateException, and a second initialize also throws.
 */
package unnamed;

import android.app.Application;

public class AppContainer {

	/**
	 * Guards both the creation of instance and every read of it, so a thread calling a getter sees
	 * the instance built inside initialize.
	 */
	private static final Object lock = new Object();

	private static AppContainer instance;

	/**
	 * Fields are public so code such as AppContainerWriter can assign them; getters read them on
	 * each call, so a later assignment changes what callers get.
	 */
	public LobbyConnection lobbyConnection;
	public GameRepository gameRepository;
	public AuthSession accounts;
	private AppInjector injector;
	public ConfigSource configSource;
	public AnalyticsTracker analytics;
	public NetworkMonitor networkMonitor;
	public SearchHistory searchHistory;
	public AccountConfig accountConfig;
	public BalancesProvider balancesProvider;
	public CouponService couponService;
	public PageUrlBuilder pageUrlBuilder;
	public AccountFieldsProvider accountFieldsProvider;
	public ServiceProvider serviceProvider;
	public UserAgentProvider userAgentProvider;
	public SoundSettings soundSettings;
	public DownloadApi downloadApi;
	public MenuDataSource menuDataSource;
	public MenuCategories menuCategories;
	public AppInfo appInfo;
	public DataStores dataStores;
	public CategoryRepository categoryRepository;
	public MessageRepository messageRepository;
	public UpdateManager updateManager;
	public JackpotService jackpotService;
	public PromotionsStore promotionsStore;
	public LocationTracker locationTracker;
	public LocalStorage localStorage;
	public TrackingListener trackingListener;
	public PromotionEventNotifier promotionEventNotifier;
	public SkinProvider skinProvider;
	public LobbyComponentProvider lobbyComponentProvider;

	public static void initialize(Application application) {
		synchronized (lock) {
			if (instance != null) {
				throw new IllegalStateException(AppContainer.class.getSimpleName() + " already initialized");
			}

			// instance is set before injection and migration because the later steps call the
			// static getters; Java monitors are reentrant, so requireInstance can take lock again
			// while initialize still holds it.
			instance = new AppContainer();
			instance.injector = AppComponentImpl.builder()
				.setAppModule(new AppModule(application))
				.setNetworkModule(new NetworkModule())
				.build();
			// Any field left unassigned by this call stays null, and its getter returns null
			// without an error.
			instance.injector.injectComponents(instance);
			AppLogger.logAppInfo(application);
			// the returned tracker is not used here
			getAnalytics();
			// Runs after injection because migration uses getServiceProvider and getDownloadApi. Running
			// it earlier would throw "not initialized".
			DataMigrator.migrate(application);
		}
	}

	/**
	 * Throws IllegalStateException before initialize, like every getter, and NullPointerException
	 * if the analytics field was never set.
	 */
	public static void flushAnalytics() {
		getAnalytics().flush();
	}

	/**
	 * The check and the read share lock with initialize, so another thread either waits until
	 * initialize has finished or, if setup has not started, gets an exception.
	 */
	private static AppContainer requireInstance() {
		synchronized (lock) {
			if (instance == null) {
				throw new IllegalStateException(AppContainer.class.getSimpleName() + " not initialized");
			}
			return instance;
		}
	}

	/**
	 * The injector is private and reachable only through this getter.
	 */
	public static AppInjector getInjector() {
		return requireInstance().injector;
	}

	public static ServiceProvider getServiceProvider() {
		return requireInstance().serviceProvider;
	}

	public static SoundSettings getSoundSettings() {
		return requireInstance().soundSettings;
	}

	public static AuthSession getAccounts() {
		return requireInstance().accounts;
	}

	public static MessageRepository getMessageRepository() {
		return requireInstance().messageRepository;
	}

	public static GameRepository getGameRepository() {
		return requireInstance().gameRepository;
	}

	public static MenuCategories getMenuCategories() {
		return requireInstance().menuCategories;
	}

	public static JackpotService getJackpotService() {
		return requireInstance().jackpotService;
	}

	public static SearchHistory getSearchHistory() {
		return requireInstance().searchHistory;
	}

	public static CouponService getCouponService() {
		return requireInstance().couponService;
	}

	public static NetworkMonitor getNetworkMonitor() {
		return requireInstance().networkMonitor;
	}

	public static AnalyticsTracker getAnalytics() {
		return requireInstance().analytics;
	}

	public static BalancesProvider getBalancesProvider() {
		return requireInstance().balancesProvider;
	}

	public static PageUrlBuilder getPageUrlBuilder() {
		return requireInstance().pageUrlBuilder;
	}

	public static ConfigSource getConfigSource() {
		return requireInstance().configSource;
	}

	public static DownloadApi getDownloadApi() {
		return requireInstance().downloadApi;
	}

	public static DataStores getDataStores() {
		return requireInstance().dataStores;
	}

	public static UpdateManager getUpdateManager() {
		return requireInstance().updateManager;
	}

	public static LobbyConnection getLobbyConnection() {
		return requireInstance().lobbyConnection;
	}

	public static AccountFieldsProvider getAccountFieldsProvider() {
		return requireInstance().accountFieldsProvider;
	}

	public static LocalStorage getLocalStorage() {
		return requireInstance().localStorage;
	}

	public static TrackingListener getTrackingListener() {
		return requireInstance().trackingListener;
	}

	public static SkinProvider getSkinProvider() {
		return requireInstance().skinProvider;
	}

	public static AppInfo getAppInfo() {
		return requireInstance().appInfo;
	}

	public static AccountConfig getAccountConfig() {
		return requireInstance().accountConfig;
	}

	public static CategoryRepository getCategoryRepository() {
		return requireInstance().categoryRepository;
	}

	public static PromotionsStore getPromotionsStore() {
		return requireInstance().promotionsStore;
	}

	public static PromotionEventNotifier getPromotionEventNotifier() {
		return requireInstance().promotionEventNotifier;
	}

	public static LobbyComponentProvider getLobbyComponentProvider() {
		return requireInstance().lobbyComponentProvider;
	}
}
