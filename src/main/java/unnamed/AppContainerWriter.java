package unnamed;

/**
 * Static setters that assign each AppContainer field. Each setter only copies the given reference
 * onto the container; nothing checks for null or for an existing value. The telemetry, profile and
 * rewards fields can be set here but have no getter in AppContainer.
 */
public final class AppContainerWriter {

	public static void setLoader(AppContainer container, LobbyConnection loader) {
		container.loader = loader;
	}

	public static void setAds(AppContainer container, GameRepository ads) {
		container.ads = ads;
	}

	public static void setAccounts(AppContainer container, AuthSession accounts) {
		container.accounts = accounts;
	}

	public static void setBilling(AppContainer container, ConfigSource billing) {
		container.billing = billing;
	}

	public static void setAnalytics(AppContainer container, AnalyticsTracker analytics) {
		container.analytics = analytics;
	}

	public static void setNotifications(AppContainer container, NetworkMonitor notifications) {
		container.notifications = notifications;
	}

	public static void setPurchases(AppContainer container, SearchHistory purchases) {
		container.purchases = purchases;
	}

	public static void setPush(AppContainer container, AccountConfig push) {
		container.push = push;
	}

	public static void setLeaderboard(AppContainer container, BalancesProvider leaderboard) {
		container.leaderboard = leaderboard;
	}

	public static void setStorage(AppContainer container, CouponService storage) {
		container.storage = storage;
	}

	public static void setAchievements(AppContainer container, PageUrlBuilder achievements) {
		container.achievements = achievements;
	}

	public static void setConfig(AppContainer container, AccountFieldsProvider config) {
		container.config = config;
	}

	public static void setNetwork(AppContainer container, ServiceProvider network) {
		container.network = network;
	}

	public static void setMediaPlayer(AppContainer container, DownloadApi mediaPlayer) {
		container.mediaPlayer = mediaPlayer;
	}

	public static void setTelemetry(AppContainer container, MenuDataSource telemetry) {
		container.telemetry = telemetry;
	}

	public static void setDatabase(AppContainer container, SoundSettings database) {
		container.database = database;
	}

	public static void setStore(AppContainer container, SkinProvider store) {
		container.store = store;
	}

	public static void setSocial(AppContainer container, MenuCategories social) {
		container.social = social;
	}

	public static void setSync(AppContainer container, AppInfo sync) {
		container.sync = sync;
	}

	public static void setAudio(AppContainer container, DataStores audio) {
		container.audio = audio;
	}

	public static void setProfile(AppContainer container, UserAgentProvider profile) {
		container.profile = profile;
	}

	public static void setSessions(AppContainer container, MessageRepository sessions) {
		container.sessions = sessions;
	}

	public static void setWallet(AppContainer container, UpdateManager wallet) {
		container.wallet = wallet;
	}

	public static void setImages(AppContainer container, JackpotService images) {
		container.images = images;
	}

	public static void setDialogs(AppContainer container, PromotionsStore dialogs) {
		container.dialogs = dialogs;
	}

	public static void setRewards(AppContainer container, LocationTracker rewards) {
		container.rewards = rewards;
	}

	public static void setVideo(AppContainer container, LocalStorage video) {
		container.video = video;
	}

	public static void setLocation(AppContainer container, TrackingListener location) {
		container.location = location;
	}

	public static void setRatings(AppContainer container, CategoryRepository ratings) {
		container.ratings = ratings;
	}

	public static void setOffers(AppContainer container, PromotionEventNotifier offers) {
		container.offers = offers;
	}

	public static void setPromotions(AppContainer container, LobbyComponentProvider promotions) {
		container.promotions = promotions;
	}
}
