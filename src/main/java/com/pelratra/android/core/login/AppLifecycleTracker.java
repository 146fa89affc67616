package com.pelratra.android.core.login;

import com.pelratra.android.core.account.User;

/**
 * Keeps the signed-in user on the device so that the login can be restored on the next start.
 */
public interface AppLifecycleTracker {

    /**
     * The stored user, or null when none is stored.
     */
    StoredUser getUser();

    void setUser(User user);

    class StoredUser {

        private final String email;
        private final String userId;

        public StoredUser(String email, String userId) {
            this.email = email;
            this.userId = userId;
        }

        public String getEmail() {
            return email;
        }

        public String getUserId() {
            return userId;
        }
    }
}
