/*
 * Decides for each service method whether to wrap it, then transforms that method's non-null
 * result.
 */
package com.pelratra.android.core.net;

import java.lang.reflect.Method;

public interface RetrofitServiceMethodWrapper {

	boolean isServiceMethodEligible(Method retrofitServiceMethod);

	Object wrapMethodResult(Method wrappedRetrofitServiceMethod, Object retrofitServiceResult);

}
