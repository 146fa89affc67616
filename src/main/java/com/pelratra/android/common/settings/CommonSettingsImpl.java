package com.pelratra.android.common.settings;

import android.webkit.CookieManager;

import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.cookies.CommonSettings;
import com.pelratra.android.core.cookies.CookieStore2;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.preferences.ClusterBinding;

import org.koin.java.KoinJavaComponent;

import okhttp3.Cookie;

/**
 * Keeps the cookies of the web views in step with the app's cookie store, and keeps the cluster
 * cookie in step with the cluster chosen for the selected server.
 */
public class CommonSettingsImpl implements CommonSettings {

    /**
     * The latest expiry a cookie can have, so the cluster cookie is kept until it is replaced.
     */
    private static final long FAR_FUTURE_MILLIS = 253402300799999L;

    private final ApplicationSettings applicationSettings;

    private final SessionSettings sessionSettings;

    public CommonSettingsImpl(ApplicationSettings applicationSettings, SessionSettings sessionSettings) {
        this.applicationSettings = applicationSettings;
        this.sessionSettings = sessionSettings;
    }

    /**
     * Returns the instance the app's Koin module holds.
     */
    public static CommonSettingsImpl getInMemoryInstance() {
        return (CommonSettingsImpl) KoinJavaComponent.<CommonSettings>get(CommonSettings.class);
    }

    @Override
    public void handleQAClusterCookie() {
        ClusterBinding cluster = KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getQaCluster();
        CookieStore2 cookieStore = CookieStore2.getInstance();
        if (cluster != null && cluster.getSetCookie()) {
            cookieStore.saveCookies(new Cookie.Builder()
                    .name(CookieStore2.CLUSTER_COOKIE_NAME)
                    .value(cluster.getCookieValue())
                    .domain(applicationSettings.getDomainWithoutPort())
                    .expiresAt(FAR_FUTURE_MILLIS)
                    .build());
        } else {
            cookieStore.removeCookie(CookieStore2.CLUSTER_COOKIE_NAME);
        }
    }

    /**
     * Copies every stored cookie to the web views' cookie manager for the server URL, and the
     * session token when the store holds none.
     */
    @Override
    public void updateCookieManagerFromPersistentCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        String serverUrl = applicationSettings.getServerUrl();
        boolean hasTokenCookie = false;
        for (Cookie cookie : CookieStore2.getInstance().getCookies()) {
            cookieManager.setCookie(serverUrl, cookie.toString());
            hasTokenCookie |= CookieStore2.TOKEN_COOKIE_NAME.equals(cookie.name());
        }
        String sessionToken = sessionSettings.getSessionToken();
        if (!hasTokenCookie && sessionToken != null) {
            cookieManager.setCookie(serverUrl, new Cookie.Builder()
                    .name(CookieStore2.TOKEN_COOKIE_NAME)
                    .value(sessionToken)
                    .domain(applicationSettings.getDomainWithoutPort())
                    .build()
                    .toString());
        }
        cookieManager.flush();
    }
}
