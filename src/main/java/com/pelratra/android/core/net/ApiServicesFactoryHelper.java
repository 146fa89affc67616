/*
 * Supplies service-method wrappers and a device-offline check to the networking layer.
 */
package com.pelratra.android.core.net;

import java.util.List;

public interface ApiServicesFactoryHelper {

	List<RetrofitServiceMethodWrapper> getRetrofitServiceMethodWrappers();

	boolean isDeviceOffline();

}
