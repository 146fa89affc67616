// Stand-in for com.yariksoffice.lingver.Lingver of Lingver (com.github.YarikSOffice:lingver), which no registry here
// serves. Applies the stored locale as the default locale and to the resources of the application and of every
// activity created after init, and again when the configuration changes.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.yariksoffice.lingver.store.LocaleStore;
import com.yariksoffice.lingver.store.PreferenceLocaleStore;

import java.util.Locale;

public final class Lingver {
    private final LocaleStore store;

    private Lingver(LocaleStore store) {
        this.store = store;
    }

    /** With the locale kept in shared preferences, defaultLocale until another is stored. */
    public static Lingver init(Application application, Locale defaultLocale) {
        return init(application, new PreferenceLocaleStore(application, defaultLocale));
    }

    /**
     * Each call builds and sets up a new instance that is kept nowhere and may run any number of
     * times, unlike Lingver, which keeps its one instance for getInstance and throws when init is
     * called a second time.
     */
    public static Lingver init(Application application, LocaleStore store) {
        Lingver lingver = new Lingver(store);
        lingver.setUp(application);
        return lingver;
    }

    private void setUp(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                apply(application);
            }

            @Override
            public void onLowMemory() {
            }
        });
        apply(application);
    }

    @SuppressWarnings("deprecation")
    private void apply(Context context) {
        Locale locale = store.getLocale();
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (!locale.equals(configuration.getLocales().get(0))) {
            Configuration updated = new Configuration(configuration);
            updated.setLocale(locale);
            resources.updateConfiguration(updated, resources.getDisplayMetrics());
        }
    }
}
