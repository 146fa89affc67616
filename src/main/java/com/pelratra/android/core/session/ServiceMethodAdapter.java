package com.pelratra.android.core.session;

import com.pelratra.android.core.net.RetrofitServiceMethodWrapper;

import j.b.m.b.b0;
import j.b.m.b.e_2;
import j.b.m.b.l_2;
import j.b.m.b.s;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Adds the session error check to results of service methods annotated with
 * RequiresAuthentication.
 */
public class ServiceMethodAdapter implements RetrofitServiceMethodWrapper {

    private final SessionErrorCheck methodWrappers;

    ServiceMethodAdapter(SessionErrorCheck methodWrappers) {
        this.methodWrappers = methodWrappers;
    }

    public ServiceMethodAdapter() {
        this(SessionErrorChecker.INSTANCE);
    }

    @Override
    public boolean isServiceMethodEligible(Method method) {
        // Only these four return types can be wrapped, matching the branches in wrapMethodResult.
        boolean methodReturnsSingle = b0.class.isAssignableFrom(method.getReturnType())
                || e_2.class.isAssignableFrom(method.getReturnType())
                || l_2.class.isAssignableFrom(method.getReturnType())
                || s.class.isAssignableFrom(method.getReturnType());
        if (!methodReturnsSingle) {
            return false;
        }

        Annotation[] annotations = method.getAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof RequiresAuthentication) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object wrapMethodResult(Method method, Object result) {
        if (result instanceof e_2) {
            return methodWrappers.withLocalCheck((e_2) result);
        } else if (result instanceof s) {
            return methodWrappers.withLocalCheck((s) result);
        } else if (result instanceof b0) {
            return methodWrappers.withLocalCheck((b0) result);
        } else {
            // Any result not of the first three types is cast to this one, so results must be one
            // of the four eligible types.
            return methodWrappers.withLocalCheck((l_2) result);
        }
    }
}
