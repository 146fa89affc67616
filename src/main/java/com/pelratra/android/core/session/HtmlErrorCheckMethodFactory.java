/*
 * Selects Single, Completable, Observable or Maybe service methods that carry the HtmlErrorCheck
 * annotation. Their results are passed to the matching checkBadlyBrokenAPIThatReturnsHTMLErrorBody
 * overload on the injected SessionErrorCheck. Eligibility filters by return type before it scans
 * annotations, and wrapMethodResult assumes that filter has already run.
 */
package com.pelratra.android.core.session;

import com.pelratra.android.core.net.RetrofitServiceMethodWrapper;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class HtmlErrorCheckMethodFactory implements RetrofitServiceMethodWrapper {

    private final SessionErrorCheck methodWrappers;

    public HtmlErrorCheckMethodFactory() {
        this(SessionErrorChecker.INSTANCE);
    }

    /**
     * Package-private, so code in this package can supply a SessionErrorCheck other than
     * SessionErrorChecker.INSTANCE.
     */
    HtmlErrorCheckMethodFactory(SessionErrorCheck methodWrappers) {
        this.methodWrappers = methodWrappers;
    }

    @Override
    public boolean isServiceMethodEligible(Method method) {
        Class returnType = method.getReturnType();

        if (Single.class.isAssignableFrom(returnType) || Completable.class.isAssignableFrom(returnType) ||
                Observable.class.isAssignableFrom(returnType) || Maybe.class.isAssignableFrom(returnType)) {
            return checkAnnotation(method);
        }
        return false;
    }

    /**
     * Stops at the first HtmlErrorCheck annotation. A method without that annotation is never
     * wrapped, whatever its return type.
     */
    private boolean checkAnnotation(Method method) {
        Annotation[] annotations = method.getAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof HtmlErrorCheck) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object wrapMethodResult(Method method, Object methodResult) {
        if (methodResult instanceof Completable) {
            return methodWrappers.checkBadlyBrokenAPIThatReturnsHTMLErrorBody((Completable) methodResult);
        }

        if (methodResult instanceof Observable) {
            return methodWrappers.checkBadlyBrokenAPIThatReturnsHTMLErrorBody((Observable) methodResult);
        }

        if (methodResult instanceof Single) {
            return methodWrappers.checkBadlyBrokenAPIThatReturnsHTMLErrorBody((Single) methodResult);
        }

        // Reached only for results that are not Completable, Observable or Single. For an eligible
        // method that leaves Maybe, so the cast succeeds.
        return methodWrappers.checkBadlyBrokenAPIThatReturnsHTMLErrorBody((Maybe) methodResult);
    }
}
