// Stand-in for com.naver.maps.map.NaverMapSdk of the Naver Map SDK (com.naver.maps:map-sdk), which no registry
// here serves. It keeps the client and the auth-failure listener the app sets; with no map server there is no
// authorisation to run, so the listener is stored and never called.
package com.naver.maps.map;

import android.content.Context;

public final class NaverMapSdk {
    private static NaverMapSdk instance;

    private Client client;
    private OnAuthFailedListener onAuthFailedListener;

    private NaverMapSdk() {
    }

    public static synchronized NaverMapSdk getInstance(Context context) {
        if (instance == null) {
            instance = new NaverMapSdk();
        }
        return instance;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setOnAuthFailedListener(OnAuthFailedListener listener) {
        this.onAuthFailedListener = listener;
    }

    public abstract static class Client {
        private final String clientId;

        Client(String clientId) {
            this.clientId = clientId;
        }
    }

    public static class NaverCloudPlatformClient extends Client {
        public NaverCloudPlatformClient(String clientId) {
            super(clientId);
        }
    }

    public static class AuthFailedException extends RuntimeException {
        public AuthFailedException(String errorCode, String message) {
            super("[" + errorCode + "] " + message);
        }
    }

    public interface OnAuthFailedListener {
        void onAuthFailed(AuthFailedException exception);
    }
}
