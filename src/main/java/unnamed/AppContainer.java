package unnamed;

import android.app.Application;

/**
 * Process-wide holder for injected services, created once per application through initialize. The
 * fields are public so the injector can assign them.
 */
public class AppContainer {

	private static final Object lock = new Object();

	private static AppContainer instance;

	public LobbyConnection loader;
	public GameRepository ads;
	public AuthSession accounts;
	private AppInjector injector;
	public ConfigSource billing;
	public AnalyticsTracker analytics;
	public NetworkMonitor notifications;
	public SearchHistory purchases;
	public AccountConfig push;
	public BalancesProvider leaderboard;
	public CouponService storage;
	public PageUrlBuilder achievements;
	public AccountFieldsProvider config;
	public ServiceProvider network;
	public UserAgentProvider profile;
	public SoundSettings database;
	public DownloadApi mediaPlayer;
	public MenuDataSource telemetry;
	public MenuCategories social;
	public AppInfo sync;
	public DataStores audio;
	public CategoryRepository ratings;
	public MessageRepository sessions;
	public UpdateManager wallet;
	public JackpotService images;
	public PromotionsStore dialogs;
	public LocationTracker rewards;
	public LocalStorage video;
	public TrackingListener location;
	public PromotionEventNotifier offers;
	public SkinProvider store;
	public LobbyComponentProvider promotions;

	/**
	 * Must be called exactly once, before any getter. A second call throws IllegalStateException.
	 */
	public static void initialize(Application application) {
		synchronized (lock) {
			if (instance != null) {
				throw new IllegalStateException(AppContainer.class.getSimpleName() + " already initialized");
			}

			instance = new AppContainer();
			instance.injector = AppComponentImpl.builder()
				.setAppModule(new AppModule(application))
				.setNetworkModule(new NetworkModule())
				.build();
			// Injection must come before the steps below, because they read fields through the
			// static getters.
			instance.injector.injectComponents(instance);
			AppLogger.logAppInfo(application);
			// the returned tracker is not used here
			getAnalytics();
			// Runs after injection because migration uses getNetwork and getMediaPlayer. Running
			// it earlier would throw "not initialized".
			DataMigrator.migrate(application);
		}
	}

	public static void flushAnalytics() {
		getAnalytics().flush();
	}

	/**
	 * Every getter goes through here, so any access before initialize throws IllegalStateException
	 * and never returns null for the instance.
	 */
	private static AppContainer requireInstance() {
		synchronized (lock) {
			if (instance == null) {
				throw new IllegalStateException(AppContainer.class.getSimpleName() + " not initialized");
			}
			return instance;
		}
	}

	public static AppInjector getInjector() {
		return requireInstance().injector;
	}

	public static ServiceProvider getNetwork() {
		return requireInstance().network;
	}

	public static SoundSettings getDatabase() {
		return requireInstance().database;
	}

	public static AuthSession getAccounts() {
		return requireInstance().accounts;
	}

	public static MessageRepository getSessions() {
		return requireInstance().sessions;
	}

	public static GameRepository getAds() {
		return requireInstance().ads;
	}

	public static MenuCategories getSocial() {
		return requireInstance().social;
	}

	public static JackpotService getImages() {
		return requireInstance().images;
	}

	public static SearchHistory getPurchases() {
		return requireInstance().purchases;
	}

	public static CouponService getStorage() {
		return requireInstance().storage;
	}

	public static NetworkMonitor getNotifications() {
		return requireInstance().notifications;
	}

	public static AnalyticsTracker getAnalytics() {
		return requireInstance().analytics;
	}

	public static BalancesProvider getLeaderboard() {
		return requireInstance().leaderboard;
	}

	public static PageUrlBuilder getAchievements() {
		return requireInstance().achievements;
	}

	public static ConfigSource getBilling() {
		return requireInstance().billing;
	}

	public static DownloadApi getMediaPlayer() {
		return requireInstance().mediaPlayer;
	}

	public static DataStores getAudio() {
		return requireInstance().audio;
	}

	public static UpdateManager getWallet() {
		return requireInstance().wallet;
	}

	public static LobbyConnection getLoader() {
		return requireInstance().loader;
	}

	public static AccountFieldsProvider getConfig() {
		return requireInstance().config;
	}

	public static LocalStorage getVideo() {
		return requireInstance().video;
	}

	public static TrackingListener getLocation() {
		return requireInstance().location;
	}

	public static SkinProvider getStore() {
		return requireInstance().store;
	}

	public static AppInfo getSync() {
		return requireInstance().sync;
	}

	public static AccountConfig getPush() {
		return requireInstance().push;
	}

	public static CategoryRepository getRatings() {
		return requireInstance().ratings;
	}

	public static PromotionsStore getDialogs() {
		return requireInstance().dialogs;
	}

	public static PromotionEventNotifier getOffers() {
		return requireInstance().offers;
	}

	public static LobbyComponentProvider getPromotions() {
		return requireInstance().promotions;
	}
}
