/*
 * Resolves feature flags declared as annotated methods on a config interface by backing that
 * interface with a dynamic proxy whose every call lands in resolveValue. Values come from three
 * maps: overrides set on the device, server defaults pushed through updateFeatures, and
 * clientDefaults read from the annotations at construction. restoreFeatures reloads defaults and
 * overrides from SharedPreferences; until it runs, flags fall back to their annotation defaults
 * and experiments. The public mutators are synchronized and each logs the enabled flags to
 * CrashReporter; all except restoreFeatures also rewrite the stored JSON.
 */
package com.pelratra.android.features;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelratra.android.KAYAK;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.FeatureFlag;
import com.pelratra.android.core.account.CoreEventBus;
import com.pelratra.android.core.json.StreamUtils;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.xp.client.ClientExperiments;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class FeaturesManager<T> {

    private static final String KEY_DEFAULTS = "FeaturesManager.defaults";
    private static final String KEY_OVERRIDES = "FeaturesManager.overrides";

    private static final String PREF_FEATURES = "com.pelratra.android.features";

    private static final String NOT_SET = "";

    /**
     * The single app-wide manager, created eagerly for AppConfig; both get() and getInstance()
     * read from it.
     */
    private static FeaturesManager<AppConfig> instance = new FeaturesManager<>(AppConfig.class);

    private T configInstance;
    private Map<String, Object> defaults;
    /**
     * Annotation default per overrideName, used only by resetToClientDefaults; resolveValue reads
     * annotation defaults directly instead.
     */
    private Map<String, Object> clientDefaults;
    private Map<String, Object> override;

    Boolean getDefault(String key) {
        return (Boolean) defaults.get(key);
    }

    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    FeaturesManager(final Class<T> cls) {
        InvocationHandler invocationHandler = this::resolveValue;
        Object instance = Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, invocationHandler);
        defaults = new HashMap<>();
        clientDefaults = new HashMap<>();
        override = new HashMap<>();
        configInstance = cls.cast(instance);

        try {
            // getMethods includes public methods inherited from parent interfaces, so their flags
            // get client defaults too; a failure is reported and leaves the map partly filled.
            for (Method m : cls.getMethods()) {
                FeatureFlag annotation = m.getAnnotation(FeatureFlag.class);
                if (annotation != null) clientDefaults.put(annotation.overrideName(), annotation.defaultValue());
            }
        } catch (Throwable e) {
            CrashReporter.crashlytics(e);
        }
    }

    private Object resolveValue(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods: equals compares proxy identity, hashCode is the proxy's identity hash,
        // and any other one, such as toString, runs against this manager.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return method.invoke(this, args);
            }
        }
        try {
            final FeatureFlag ff = method.getAnnotation(FeatureFlag.class);
            // Unannotated interface methods always read as false.
            if (ff == null) return Boolean.FALSE;

            // Example: with no override, no default and a non-nullable defaultValue of true, the
            // value becomes true. With an override of false and a non-empty clientXpName, the
            // experiment check decides instead, so an experiment can turn on a flag that is off by
            // override or default.
            Object value = getValue(ff.overrideName());

            // A nullable flag with no stored value resolves to null rather than to its annotation
            // default.
            Boolean defaultValue = ff.nullable() ? null : ff.defaultValue();
            value = value != null ? value : defaultValue;

            if (Boolean.FALSE.equals(value) && !ff.clientXpName().isEmpty()) {
                value = KoinJavaComponent.<ClientExperiments>get(ClientExperiments.class).hasExperimentEnabled(ff.clientXpName());
            }
            return value;
        } catch (IncompatibleClassChangeError e) {
            CrashReporter.crashlytics(e);
            return Boolean.FALSE;
        }
    }

    public static AppConfig get() {
        return instance.configInstance;
    }

    public static FeaturesManager<AppConfig> getInstance() {
        return instance;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_FEATURES, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("ConstantConditions")
    private Object getValue(String key) {
        // containsKey rather than a null check, so an override stored as null still hides the
        // server default.
        if (override.containsKey(key)) return override.get(key);
        return defaults.get(key);
    }

    private Map<String, Object> jsonToMap(String json) {
        // Gson turns JSON booleans into Boolean and numbers into Double in the raw Map it returns.
        return GSON.fromJson(json, Map.class);
    }

    synchronized private void logFeatures() {
        final StringBuilder sb = new StringBuilder();
        // Only keys in defaults are walked, so a key present only as an override is never logged.
        // Example: defaults feature.search and feature.maps, with only search resolving true, logs
        // "search".
        for (String key : defaults.keySet()) {
            Object val = getValue(key);
            if (val != null && val == Boolean.TRUE) {
                if (sb.length() > 0) sb.append(",");
                sb.append(key.replace("feature.", ""));
            }
        }
        CrashReporter.crashlyticsLogFeatures(sb.toString());
    }

    synchronized public void addOverride(String name, boolean val) {
        // The event is posted after the map changes, so any listener that reads flags in response
        // already sees the new override.
        override.put(name, val);
        KoinJavaComponent.<CoreEventBus>get(CoreEventBus.class).postValue(true);
        logFeatures();
        persistOverrides();
    }

    private void persistOverrides() {
        // Writes the whole override map, including any entries merged from the debug assets file;
        // apply() saves asynchronously.
        getPrefs(KAYAK.getApp()).edit().putString(KEY_OVERRIDES, GSON.toJson(override)).apply();
    }

    synchronized public void clearOverrides() {
        override.clear();
        persistOverrides();
        logFeatures();
    }

    synchronized public void resetToClientDefaults() {
        override.clear();
        // Every annotated flag is pinned to its annotation default as an override, so server
        // defaults stop affecting those flags until overrides are cleared.
        override.putAll(clientDefaults);
        persistOverrides();
        logFeatures();
    }

    synchronized public void restoreFeatures(Context context) {
        // 1. restore defaults last saved by updateFeatures
        String defaultsJson = getPrefs(context).getString(KEY_DEFAULTS, NOT_SET);
        if (StringUtils.hasText(defaultsJson)) {
            try {
                // Replaces the map wholesale; if parsing throws, the previous defaults stay.
                defaults = jsonToMap(defaultsJson);
            } catch (Exception e) {
                CrashReporter.crashlyticsNoContext(e);
            }
        }
        // 2. restore overrides from local storage
        final String overridesJson = getPrefs(context).getString(KEY_OVERRIDES, null);
        if (overridesJson != null) {
            try {
                override = jsonToMap(overridesJson);
            } catch (Exception e) {
                CrashReporter.crashlyticsNoContext(e);
            }
        }
        // 3. for debug builds, also apply overrides from the bundled assets file
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugBuild()) {
            try (final InputStream in = context.getAssets().open("androidfeatures.json")) {
                String json = StreamUtils.convertStreamToString(in);
                // Asset entries replace stored overrides with the same key, and they are written
                // to storage the next time addOverride persists the map.
                override.putAll(jsonToMap(json));
            } catch (Exception e) {
                CrashReporter.crashlyticsNoContext(e);
            }
        }

        logFeatures();
    }

    synchronized public void updateFeatures(Context context, Map<String, ?> map) {
        defaults.clear();
        // The pushed map replaces all defaults, so a key missing from it falls back to its
        // override or annotation default.
        defaults.putAll(map);

        getPrefs(context).edit().putString(KEY_DEFAULTS, GSON.toJson(defaults)).apply();
        logFeatures();
    }

}
