/*
 * Turns failed trips answers into errors inside the RxJava streams that Retrofit service methods
 * return. isServiceMethodEligible decides which methods qualify, and wrapMethodResult maps every
 * item they emit through checkResponse. An exception thrown inside map ends the stream with that
 * exception, so the caller gets the error in its error handler instead of an unsuccessful response
 * as an item.
 */
package com.pelratra.android.trips.common;

import android.content.Context;

import com.pelratra.android.core.net.RetrofitServiceMethodWrapper;
import com.pelratra.android.core.session.InvalidLoginException;
import com.pelratra.android.trips.models.base.TripsResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * For trips API methods marked {@link RequiresLogin}: an answer saying the user is not signed in
 * becomes an {@link InvalidLoginException}, any other failed answer a {@link TripApiException}.
 * Successful answers pass unchanged.
 */
public class TripsServiceMethodWrapper implements RetrofitServiceMethodWrapper {

    /**
     * Compared exactly with the response's error code. Only this code maps to
     * InvalidLoginException; every other failure code maps to TripApiException.
     */
    private static final String NOT_LOGGED_IN = "NOT_LOGGED_IN";

    public TripsServiceMethodWrapper(Context context) {
    }

    @Override
    public boolean isServiceMethodEligible(Method method) {
        Class<?> returnType = method.getReturnType();
        // Only the three stream types that wrapMethodResult can map pass this check, so a
        // RequiresLogin method returning Completable, for example, stays unwrapped.
        if (!Single.class.isAssignableFrom(returnType)
                && !Observable.class.isAssignableFrom(returnType)
                && !Maybe.class.isAssignableFrom(returnType)) {
            return false;
        }
        for (Annotation annotation : method.getAnnotations()) {
            // One RequiresLogin among the method's annotations is enough to wrap it.
            if (annotation instanceof RequiresLogin) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object wrapMethodResult(Method method, Object result) {
        if (result instanceof Single) {
            return ((Single<?>) result).map(TripsServiceMethodWrapper::checkResponse);
        } else if (result instanceof Observable) {
            return ((Observable<?>) result).map(TripsServiceMethodWrapper::checkResponse);
        } else {
            return ((Maybe<?>) result).map(TripsServiceMethodWrapper::checkResponse);
        }
    }

    private static <T> T checkResponse(T response) {
        // Items that are not a TripsResponse, and successful ones, come back as the same object.
        if (response instanceof TripsResponse && !((TripsResponse) response).isSuccess()) {
            TripsResponse tripsResponse = (TripsResponse) response;
            if (NOT_LOGGED_IN.equals(tripsResponse.getErrorCode())) {
                throw new InvalidLoginException(tripsResponse.getErrorMessage(), true, tripsResponse);
            }
            throw new TripApiException(tripsResponse.getErrorCode(), tripsResponse.getErrorMessage());
        }
        return response;
    }
}
