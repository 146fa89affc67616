/*
 * Connects and disconnects a mail inbox for trip import and decides whether an expired-connection
 * prompt should show. Connecting and removing each take two service calls: the first returns
 * InboxPreferences, which are then passed to the second call. The auth code and redirect URI are
 * read from the deep link that ends the sign-in flow. The expired-connection checks load the
 * user's preferences and compare the active pre- and post-expiration CTA names against the popups
 * the user has hidden.
 */
package com.pelratra.android.trips.inbox;

import android.content.Context;
import android.net.Uri;

import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.preferences.ExpirationCTA;
import com.pelratra.android.trips.models.preferences.InboxPreferences;
import com.pelratra.android.trips.models.preferences.InboxSubscription;
import com.pelratra.android.trips.models.preferences.MailProvider;
import com.pelratra.android.trips.models.preferences.PreferencesOverview;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.network.api.InboxSubscriptionApi;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.web.CustomTabsHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.Set;

public class EmailSyncController {

    /**
     * Query parameter names read from the deep link that ends a successful sign-in; a missing
     * parameter makes the getters return null.
     */
    private static final String EMAIL_SYNC_DEEPLINK_SUCCESS_CODE_PARAM_NAME = "code";
    private static final String EMAIL_SYNC_DEEPLINK_SUCCESS_REDIRECT_URI_PARAM_NAME = "redirect_uri";

    private final Context context;
    private final PreferenceController preferenceController;
    private final InboxSubscriptionApi service;

    private EmailSyncController(Context context, PreferenceController preferenceController, InboxSubscriptionApi service) {
        this.context = context;
        this.preferenceController = preferenceController;
        this.service = service;
    }

    private Single<TripsResponse> completeSubscription(InboxPreferences inboxPreferences, MailProvider mailProvider) {
        return service.completeSubscription(mailProvider.getPlatform(), inboxPreferences);
    }

    /**
     * The public caller passes the client id as platform and the auth code as message, so these
     * names do not match the values they carry.
     */
    private Single<InboxPreferences> initiateSubscription(String platform, String message, MailProvider mailProvider) {
        // Compared by identity, which works for enum constants; every other provider takes its
        // path from getPlatform().
        boolean isOutlook = mailProvider == MailProvider.OUTLOOK;
        // Outlook subscriptions use a dedicated platform path
        return service.initiateSubscription(isOutlook ? "outlook/mobile" : mailProvider.getPlatform(), platform, message);
    }

    /**
     * Supported only when CustomTabsHelper reports a package name; null counts as unsupported.
     */
    private boolean isChromeTabsSupported() {
        return CustomTabsHelper.getPackageNameToUse(context) != null;
    }

    private boolean isEmailSyncFeatureEnabled() {
        // Both flags must agree: email sync must be on and the no-personal-data flag must be off.
        return FeaturesManager.get().Feature_Trips_Email_Sync() && !FeaturesManager.get().Feature_Server_NoPersonalData();
    }

    public static EmailSyncController newInstance(Context context) {
        // Each instance builds its own PreferenceController and API service from the given
        // context.
        return new EmailSyncController(context, PreferenceController.newInstance(context), ServiceFactory.newService(InboxSubscriptionApi.class));
    }

    /**
     * True when the expired subscription has a pre- or post-expiration CTA whose name is not in
     * the hidden-popups set. For example, a pre-expiration CTA whose name is hidden plus a null
     * post-expiration CTA gives false. With no expired subscription the result is false and the
     * stored hidden set is not read.
     */
    boolean hasVisibleExpirationCta(PreferencesOverview preferencesOverview) {
        InboxSubscription expiredSubscription = preferencesOverview.getExpiredSubscription();
        if (expiredSubscription != null) {
            ExpirationCTA preExpiredCTA = expiredSubscription.getActivePreExpirationCTA();
            ExpirationCTA postExpiredCTA = expiredSubscription.getActivePostExpirationCTA();
            Set<String> hiddenExpiredEmailConnectionPopups = TripsPreferences.getHiddenExpiredEmailConnectionPopups(context);

            return ((preExpiredCTA != null && !hiddenExpiredEmailConnectionPopups.contains(preExpiredCTA.getName()))
                || (postExpiredCTA != null && !hiddenExpiredEmailConnectionPopups.contains(postExpiredCTA.getName())));
        }

        return false;
    }

    public String getAuthCode(Uri intentData) {
        return intentData.getQueryParameter(EMAIL_SYNC_DEEPLINK_SUCCESS_CODE_PARAM_NAME);
    }

    public String getAuthRedirectUri(Uri intentData) {
        return intentData.getQueryParameter(EMAIL_SYNC_DEEPLINK_SUCCESS_REDIRECT_URI_PARAM_NAME);
    }

    public PreferenceController getPreferenceController() {
        return preferenceController;
    }

    public Single<Boolean> hasExpiredSubscriptions() {
        // An absent preferences result counts as no expired subscription, so the Single emits
        // false and not an error.
        return preferenceController.getUserPreferences(false).map(result -> result.isPresent() && result.get().getOverview().hasExpiredSubscription());
    }

    /**
     * Completion runs only after initiation succeeds and receives the InboxPreferences it
     * returned. An error from either call ends the Single with that error.
     */
    public Single<TripsResponse> initiateAndCompleteSubscription(String clientId, String authCode, MailProvider mailProvider) {
        return initiateSubscription(clientId, authCode, mailProvider)
                .flatMap(inboxPreferences -> completeSubscription(inboxPreferences, mailProvider));
    }

    public boolean isEmailSyncSupported() {
        return isEmailSyncFeatureEnabled() && isChromeTabsSupported();
    }

    /**
     * Removal uses getPlatform() in both steps, so it does not take the Outlook-specific path used
     * when initiating a connection.
     */
    public Single<TripsResponse> removeInboxSubscription(String clientId, MailProvider mailProvider) {
        return service.initiateSubscriptionRemoval(mailProvider.getPlatform(), clientId)
                .flatMap(inboxPreferences -> service.completeSubscriptionRemoval(mailProvider.getPlatform(), inboxPreferences));
    }

    public Single<Boolean> shouldShowExpiredEmailConnectionPopup() {
        // Emits false when no preferences are present; otherwise the answer comes from
        // hasVisibleExpirationCta on the overview.
        return preferenceController.getUserPreferences(false).map(result -> {
            if (result.isPresent()) {
                PreferencesOverviewResponse overviewResults = result.get();
                return hasVisibleExpirationCta(overviewResults.getOverview());
            }
            return false;
        });
    }
}
