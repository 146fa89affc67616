/*
 * Replaces a Retrofit service with a dynamic proxy when at least one declared method is claimed by
 * a wrapper from the Koin-provided helper. The wrapper list is fetched once per wrapIfNecessary
 * call and shared with the proxy's handler. The handler calls the real service and passes each
 * result through the first wrapper that accepts the method.
 */
package com.pelratra.android.core.net;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public final class RetrofitServiceWrapper {

	private final ApiServicesFactoryHelper apiServicesFactoryHelper =
		org.koin.java.KoinJavaComponent.<ApiServicesFactoryHelper>get(ApiServicesFactoryHelper.class);

	/**
	 * Non-interface classes cannot be proxied with java.lang.reflect.Proxy, so they are rejected;
	 * an empty wrapper list also yields false.
	 */
	private boolean isEligible(Class<?> retrofitServiceClass, List<RetrofitServiceMethodWrapper> methodWrappers) {
		if (!retrofitServiceClass.isInterface()) {
			return false;
		}
		for (Method retrofitServiceMethod : retrofitServiceClass.getDeclaredMethods()) {
			for (RetrofitServiceMethodWrapper methodWrapper : methodWrappers) {
				if (methodWrapper.isServiceMethodEligible(retrofitServiceMethod)) {
					return true;
				}
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public <T> T wrapIfNecessary(Class<T> retrofitServiceClass, T retrofitService) {
		List<RetrofitServiceMethodWrapper> methodWrappers = apiServicesFactoryHelper.getRetrofitServiceMethodWrappers();

		if (isEligible(retrofitServiceClass, methodWrappers)) {
			ServiceInvocationHandler<T> serviceInvocationHandler =
				new ServiceInvocationHandler<>(retrofitService, methodWrappers);
			// The proxy implements only the service interface, using that interface's class
			// loader.
			return (T) Proxy.newProxyInstance(retrofitServiceClass.getClassLoader(), new Class[]{retrofitServiceClass},
				serviceInvocationHandler);
		}
		else {
			return retrofitService;
		}
	}

	private static final class ServiceInvocationHandler<T> implements InvocationHandler {

		private final T originalRetrofitService;
		private final List<RetrofitServiceMethodWrapper> methodWrappers;

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			// services may be declared as private nested interfaces of their callers
			method.setAccessible(true);
			// Wrapper order matters: only the first eligible wrapper is applied, even if later
			// ones also match.
			for (RetrofitServiceMethodWrapper methodWrapper : methodWrappers) {
				if (methodWrapper.isServiceMethodEligible(method)) {
					// A null result, as from a void method, is returned as is without reaching the
					// wrapper.
					Object retrofitServiceResult = method.invoke(originalRetrofitService, args);
					if (retrofitServiceResult != null) {
						return methodWrapper.wrapMethodResult(method, retrofitServiceResult);
					}
					else {
						return null;
					}
				}
			}
			// Methods that no wrapper claims, including Object methods such as toString unless a
			// wrapper accepts them, go straight to the real service.
			return method.invoke(originalRetrofitService, args);
		}

		private ServiceInvocationHandler(T originalRetrofitService, List<RetrofitServiceMethodWrapper> methodWrappers) {
			this.originalRetrofitService = originalRetrofitService;
			this.methodWrappers = methodWrappers;
		}

	}

}
