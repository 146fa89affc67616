/*
 * Creates a `CookiesService` through `ServiceFactory` and exposes its add, delete and fetch calls
 * as Rx types. Adding unpacks a `MetaCookie` into its name and value.
 */
package com.pelratra.android.setting.cookies;

import com.pelratra.android.core.net.ServiceFactory;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;

public class CookiesRepository {
    private CookiesService cookiesService = ServiceFactory.newService(CookiesService.class);

    public Completable addMetaCookie(MetaCookie cookie) {
        return this.cookiesService.addCookie(cookie.getName(), cookie.getValue());
    }

    public Completable deleteMetaCookies(String name) {
        return this.cookiesService.deleteCookie(name);
    }

    public Single<CookieResponse> getMetaCookies() {
        return this.cookiesService.fetchCookies();
    }
}
