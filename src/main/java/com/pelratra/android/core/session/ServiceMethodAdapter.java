/*
 * Decides which Retrofit service methods get session error checking, and wraps their reactive
 * results. A method qualifies only when it returns a Single, Completable, Maybe or Observable and
 * also carries RequiresAuthentication. The result of a qualifying call is then passed through the
 * matching withLocalCheck overload of the injected SessionErrorCheck.
 */
package com.pelratra.android.core.session;

import com.pelratra.android.core.net.RetrofitServiceMethodWrapper;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ServiceMethodAdapter implements RetrofitServiceMethodWrapper {

    private final SessionErrorCheck methodWrappers;

    /**
     * Takes the checker directly; the public constructor supplies the shared SessionErrorChecker
     * instance.
     */
    ServiceMethodAdapter(SessionErrorCheck methodWrappers) {
        this.methodWrappers = methodWrappers;
    }

    public ServiceMethodAdapter() {
        this(SessionErrorChecker.INSTANCE);
    }

    @Override
    public boolean isServiceMethodEligible(Method method) {
        boolean methodReturnsSingle = Single.class.isAssignableFrom(method.getReturnType())
                || Completable.class.isAssignableFrom(method.getReturnType())
                || Maybe.class.isAssignableFrom(method.getReturnType())
                || Observable.class.isAssignableFrom(method.getReturnType());
        if (!methodReturnsSingle) {
            return false;
        }

        // Only runtime-visible annotations appear here, since getAnnotations reads them by
        // reflection.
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
        // The checks run in this order, and anything that is not a Completable, Observable or
        // Single is cast to Maybe. That holds only because isServiceMethodEligible admits just
        // these four types.
        if (result instanceof Completable) {
            return methodWrappers.withLocalCheck((Completable) result);
        } else if (result instanceof Observable) {
            return methodWrappers.withLocalCheck((Observable) result);
        } else if (result instanceof Single) {
            return methodWrappers.withLocalCheck((Single) result);
        } else {
            return methodWrappers.withLocalCheck((Maybe) result);
        }
    }
}
