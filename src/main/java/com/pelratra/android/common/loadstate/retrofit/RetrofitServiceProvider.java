/*
 * Gives the networking layer a fixed set of service method wrappers and an offline check. The
 * wrappers are built once in the constructor from the given context, and the same list is returned
 * on every call.
 */
package com.pelratra.android.common.loadstate.retrofit;

import android.content.Context;

import com.pelratra.android.KAYAK;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.net.ApiServicesFactoryHelper;
import com.pelratra.android.core.net.RetrofitServiceMethodWrapper;
import com.pelratra.android.core.session.ErrorCheckMethodFactory;
import com.pelratra.android.core.session.EndpointResultCheckMethodFactory;
import com.pelratra.android.core.session.HtmlErrorCheckMethodFactory;
import com.pelratra.android.core.session.IrisResultWrapper;
import com.pelratra.android.core.session.ServiceMethodAdapter;
import com.pelratra.android.trips.common.TripsServiceMethodWrapper;

import java.util.Arrays;
import java.util.List;

public class RetrofitServiceProvider implements ApiServicesFactoryHelper {

    private final List<RetrofitServiceMethodWrapper> retrofitServiceMethodWrappers;

    public RetrofitServiceProvider(Context context) {
        // Arrays.asList keeps this order and yields a fixed-size list, so callers cannot add or
        // remove wrappers.
        retrofitServiceMethodWrappers = Arrays.asList(
                new ErrorCheckMethodFactory(),
                new HtmlErrorCheckMethodFactory(),
                new ServiceMethodAdapter(),
                new EndpointResultCheckMethodFactory(),
                new TripsServiceMethodWrapper(context),
                new IrisResultWrapper()
        );
    }

    @Override
    public List<RetrofitServiceMethodWrapper> getRetrofitServiceMethodWrappers() {
        return retrofitServiceMethodWrappers;
    }

    @Override
    public boolean isDeviceOffline() {
        // Checks connectivity through the application singleton's context, not the context passed
        // to the constructor.
        return NetworkUtils.deviceIsOffline(KAYAK.getApp().getApplicationContext());
    }
}
