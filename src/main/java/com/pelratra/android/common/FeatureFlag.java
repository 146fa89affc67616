package com.pelratra.android.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of the feature configuration as a feature flag. The value of the flag is looked up
 * under {@link #overrideName()}; {@link #defaultValue()} is used when no value is stored.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FeatureFlag {

    /**
     * What the flag switches, shown in the feature list.
     */
    String explanation() default "";

    /**
     * The value of the flag when no value is stored for it.
     */
    boolean defaultValue() default false;

    /**
     * The key of the flag in the stored defaults and overrides.
     */
    String overrideName();

    /**
     * Whether the flag resolves to null instead of {@link #defaultValue()} when no value is stored.
     */
    boolean nullable() default false;

    /**
     * The client experiment that switches the flag on when it is off; empty for none.
     */
    String clientXpName() default "";
}
