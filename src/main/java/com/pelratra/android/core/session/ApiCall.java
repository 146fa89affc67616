package com.pelratra.android.core.session;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Retrofit service method whose result reports session errors itself (SessionErrorAware);
 * such results are checked and retried with a new session. The value, when 1 or more, is the
 * number of retries; otherwise the default applies.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ApiCall {
    int value() default 0;
}
