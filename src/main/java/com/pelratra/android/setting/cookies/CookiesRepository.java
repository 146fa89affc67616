package com.pelratra.android.setting.cookies;

import com.pelratra.android.core.net.ServiceFactory;

import j.b.m.b.b0;
import j.b.m.b.e_2;

public class CookiesRepository {
    private CookiesService cookiesService = ServiceFactory.newService(CookiesService.class);

    /**
     * Only the name and value are sent. Nothing else on the MetaCookie reaches the service.
     */
    public e_2 addMetaCookie(MetaCookie cookie) {
        return this.cookiesService.addCookie(cookie.getName(), cookie.getValue());
    }

    public e_2 deleteMetaCookies(String name) {
        return this.cookiesService.deleteCookie(name);
    }

    public b0<CookieResponse> getMetaCookies() {
        return this.cookiesService.fetchCookies();
    }
}
