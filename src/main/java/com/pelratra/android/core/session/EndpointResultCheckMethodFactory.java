/*
 * Chooses which Retrofit service methods get an endpoint result check, and applies that check to
 * their reactive results. A method qualifies when it returns Single, Observable or Maybe, carries
 * ApiCall, and its single type argument is a plain class implementing SessionErrorAware. For such
 * a method, wrapMethodResult passes the result to the injected SessionErrorCheck and picks the
 * overload from the annotation's value. wrapMethodResult relies on isServiceMethodEligible having
 * passed first: it casts any result that is not an Observable or Single to Maybe.
 */
package com.pelratra.android.core.session;

import com.pelratra.android.core.net.RetrofitServiceMethodWrapper;
import com.pelratra.android.core.net.SessionErrorAware;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public class EndpointResultCheckMethodFactory implements RetrofitServiceMethodWrapper {

    private final SessionErrorCheck methodWrappers;

    public EndpointResultCheckMethodFactory() {
        this(SessionErrorChecker.INSTANCE);
    }

    /**
     * Package-private, so code in this package can supply a SessionErrorCheck other than
     * SessionErrorChecker.INSTANCE.
     */
    EndpointResultCheckMethodFactory(SessionErrorCheck methodWrappers) {
        this.methodWrappers = methodWrappers;
    }

    @Override
    public boolean isServiceMethodEligible(Method method) {
        Class returnType = method.getReturnType();
        // Completable and any other reactive type are rejected here, because only these three
        // carry the typed result that is checked below.
        if (!Single.class.isAssignableFrom(returnType)
                && !Observable.class.isAssignableFrom(returnType)
                && !Maybe.class.isAssignableFrom(returnType)) {
            return false;
        }
        boolean hasApiCall = false;
        Annotation[] annotations = method.getAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof ApiCall) {
                hasApiCall = true;
                break;
            }
        }
        if (!hasApiCall) {
            return false;
        }
        // The return type must be parameterized with a single Class that is SessionErrorAware.
        if (!(method.getGenericReturnType() instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType genericReturnType = (ParameterizedType) method.getGenericReturnType();
        if (genericReturnType.getActualTypeArguments().length != 1) {
            return false;
        }
        // A nested generic such as Single<List<Foo>> has a ParameterizedType argument rather than
        // a Class, so it fails here. Single<Foo>, with Foo implementing SessionErrorAware, passes.
        if (!(genericReturnType.getActualTypeArguments()[0] instanceof Class)) {
            return false;
        }
        Class resultClass = (Class) genericReturnType.getActualTypeArguments()[0];
        return SessionErrorAware.class.isAssignableFrom(resultClass);
    }

    @Override
    public Object wrapMethodResult(Method method, Object methodResult) {
        // -1 means no ApiCall annotation was found
        int minimumSimilarSecondErrorCount = -1;
        Annotation[] annotations = method.getAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof ApiCall) {
                minimumSimilarSecondErrorCount = ((ApiCall) annotation).value();
                break;
            }
        }
        // Only a positive ApiCall value selects the counted overload. For example, @ApiCall(3)
        // calls withEndpointResultCheck(result, 3), while @ApiCall(0) or a negative value falls
        // through to the one-argument overload.
        if (minimumSimilarSecondErrorCount != -1 && minimumSimilarSecondErrorCount >= 1) {
            if (methodResult instanceof Observable) {
                return methodWrappers.withEndpointResultCheck((Observable) methodResult, minimumSimilarSecondErrorCount);
            }

            if (methodResult instanceof Single) {
                return methodWrappers.withEndpointResultCheck((Single) methodResult, minimumSimilarSecondErrorCount);
            }

            return methodWrappers.withEndpointResultCheck((Maybe) methodResult, minimumSimilarSecondErrorCount);
        }

        if (methodResult instanceof Observable) {
            return methodWrappers.withEndpointResultCheck((Observable) methodResult);
        }

        if (methodResult instanceof Single) {
            return methodWrappers.withEndpointResultCheck((Single) methodResult);
        }

        return methodWrappers.withEndpointResultCheck((Maybe) methodResult);
    }
}
