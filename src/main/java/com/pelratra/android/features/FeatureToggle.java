/*
 * Exposes the boolean feature flags declared on BaseAppConfig as SettingToggle items that a
 * settings screen can list, read and flip. getItems builds one toggle per annotated method. isOn
 * reads the live value by invoking that method on the proxy from FeaturesManager.get(). setOn
 * stores an override through FeaturesManager.getInstance(), which notifies listeners and persists
 * it.
 */
package com.pelratra.android.features;

import com.pelratra.android.common.BaseAppConfig;
import com.pelratra.android.common.FeatureFlag;
import com.pelratra.android.core.SettingToggle;
import java.util.Comparator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeatureToggle implements SettingToggle {

    private Method method;
    private FeatureFlag annotation;
    /**
     * Server default for this flag, read once at construction and not refreshed afterwards; it is
     * null when the defaults map has no such key, which getExtra shows as "does not exist".
     */
    private Boolean matchedSessionProperty;

    private FeatureToggle(Method method, FeatureFlag annotation) {
        this.method = method;
        this.annotation = annotation;
        this.matchedSessionProperty = FeaturesManager.getInstance().getDefault(annotation.overrideName());
    }

    public static List<FeatureToggle> getItems() {
        List<FeatureToggle> items = new ArrayList<>();
        // getDeclaredMethods skips inherited methods, and only methods with a primitive boolean
        // return type qualify; the result is then sorted by overrideName.
        for (Method method : BaseAppConfig.class.getDeclaredMethods()) {
            FeatureFlag annotation = method.getAnnotation(FeatureFlag.class);
            if (annotation != null && method.getReturnType().equals(boolean.class)) items.add(new FeatureToggle(method, annotation));
        }
        Collections.sort(items, Comparator.comparing(FeatureToggle::getName));
        return items;
    }

    public boolean getDefaultValue() {
        return annotation.defaultValue();
    }

    @Override
    public String getDescription() {
        return annotation.explanation();
    }

    @Override
    public String getExtra() {
        return "matching KAPI prop: " + (matchedSessionProperty == null ? "does not exist" : matchedSessionProperty) +
                ", default value: " + getDefaultValue();
    }

    @Override
    public String getName() {
        return annotation.overrideName();
    }

    @Override
    public boolean isOn() {
        try {
            // The call goes through the proxy, so the result is resolved there (override, then
            // server default, then annotation default, then client experiment); any reflection
            // failure is rethrown as IllegalStateException.
            return (boolean) method.invoke(FeaturesManager.get());
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected", e);
        }
    }

    @Override
    public void setOn(boolean on) {
        final String overrideName = annotation.overrideName();
        FeaturesManager.getInstance().addOverride(overrideName, on);
    }

}
