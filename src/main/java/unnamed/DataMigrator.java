/*
 * Brings stored app data up to the current data version once per upgrade, keyed by an integer kept
 * in the app-start preferences. migrate runs each step between the stored and current codes in
 * ascending order, saves the new code and sets a static flag for this process.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class DataMigrator {

	private static boolean migrated;

	public static void migrate(Context context) {
		PreferenceStore<AppStartPreference> preferences = AppContainer.getServiceProvider().getAppService();
		int lastVersionCode = preferences.getInt(AppStartPreference.LAST_VERSION_CODE, 0);
		// With no stored value the default 0 applies, so a fresh install runs steps 1 through 17;
		// only steps 1 and 2 do anything, and a stored 17 skips everything.
		int currentVersionCode = 17;
		if (currentVersionCode > lastVersionCode) {
			migrateRange(context, lastVersionCode, currentVersionCode);
			preferences.putInt(AppStartPreference.LAST_VERSION_CODE, currentVersionCode);
			migrated = true;
		}
	}

	public static boolean isMigrated() {
		return migrated;
	}

	private static void migrateRange(Context context, int prevVersionCode, int targetVersionCode) {
		for (int versionCode = prevVersionCode + 1; versionCode <= targetVersionCode; versionCode++) {
			migrateToVersion(context, versionCode);
		}
	}

	private static void migrateToVersion(Context context, int version) {
		switch (version) {
			case 1:
				deleteSharedPrefs(context, "Shared");
				break;

			case 2:
				AppContainer.getDownloadApi().cancelAll();
				AppContainer.getServiceProvider().getPrefetchService().removeKey("GAME_UIDS");
				break;
		}
	}

	private static boolean deleteSharedPrefs(Context context, String sharedPrefsName) {
		// From Android N the platform call removes the preferences; older versions delete the
		// backup and XML files by path and report only whether the XML file was removed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return context.deleteSharedPreferences(sharedPrefsName);
		}

		File dir = new File(context.getFilesDir().getParent() + "/shared_prefs/");
		File xmlFile = new File(dir, sharedPrefsName + ".xml");
		new File(dir, sharedPrefsName + ".bak").delete();
		return xmlFile.delete();
	}
}
