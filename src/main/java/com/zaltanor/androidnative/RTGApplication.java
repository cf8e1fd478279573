/*
 * Sets up process-wide services for the app. Android calls attachBaseContext before onCreate; it
 * applies the stored language to the base context. onCreate then starts logging, puts a crash
 * handler in front of the existing default one, and initializes the app container and the Fresco
 * image pipeline.
 */
package com.zaltanor.androidnative;

import android.app.Application;
import android.content.Context;

import unnamed.AppLogger;
import unnamed.AppContainer;
import com.facebook.drawee.backends.pipeline.Fresco;
import unnamed.LocaleUtils;
import unnamed.ServiceLocator;

import unnamed.PreferenceStore;
import unnamed.SkinPreference;

public class RTGApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppLogger.init();
        // The handler installed here reads AppContainer's analytics only when an exception
        // happens, not at install time.
        installCrashReporter();

        AppContainer.initialize(this);
        Fresco.initialize(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        final ServiceLocator services = new ServiceLocator(base);
        PreferenceStore<SkinPreference> settings = services.getLanguageService();

        // A null default means no language has been saved yet, and that null is passed to
        // LocaleUtils unchanged.
        String language = settings.getString(SkinPreference.LANGUAGE, (String) null);

        LocaleUtils.setLocale(language);

        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    private void installCrashReporter() {
        // Captured before it is replaced so the new handler can pass each exception on to it after
        // logging.
        final Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();

        Thread.UncaughtExceptionHandler handler =
                new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable error) {
                        AppContainer.getAnalytics().logException(error);

                        defaultHandler.uncaughtException(thread, error);
                    }
                };
        Thread.setDefaultUncaughtExceptionHandler(handler);

    }
}
