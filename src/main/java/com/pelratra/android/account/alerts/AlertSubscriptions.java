package com.pelratra.android.account.alerts;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * Alert subscription state, deserialized from JSON.
 */
public class AlertSubscriptions {

    /**
     * List of subscriptions that the user is explicitly signed up for.
     */
    @SerializedName("subscriptions")
    private final Set<String> subscriptions = null;

    /**
     * List of subscriptions that are explicitly opted out of.
     */
    @SerializedName("unsubscribedSubscriptions")
    private final Set<String> unsubscribedSubscriptions = null;

    /**
     * Instances come only from Gson. A JSON key that is absent leaves its field null, and the code
     * below treats null as an empty set.
     */
    private AlertSubscriptions() {}

    /**
     * Determines the CheckBox state for the given Subscription Type.
     * <p/>
     * Subscribed types are {@link CheckState#CHECKED}. Otherwise, if isCustomStateUpdate is true or the type
     * is explicitly opted out of, the state is {@link CheckState#UNCHECKED}; else it is
     * {@link CheckState#UNMODIFIED}.
     *
     * @param subscriptionType    - The Subscription Type to look up.
     * @param isCustomStateUpdate - If true, types that are not subscribed are always unchecked.
     * @return The state for this CheckBox.
     */
    @NonNull
    public CheckState getCheckStateFor(@NonNull SubscriptionType subscriptionType, boolean isCustomStateUpdate) {

        // A subscribed key wins even if the same key also appears in unsubscribedSubscriptions.
        if (subscriptions != null && subscriptions.contains(subscriptionType.key)) {
            return CheckState.CHECKED;
        } else if (!isCustomStateUpdate && (unsubscribedSubscriptions == null || !unsubscribedSubscriptions.contains(subscriptionType.key))) {
            return CheckState.UNMODIFIED;
        }

        return CheckState.UNCHECKED;
    }

    /**
     * @param isCustomStateUpdate - If true, no update is reported.
     * @return True if any of the Personalized Recommendations subscriptions is not {@link CheckState#UNMODIFIED}.
     */
    public boolean isAnyPersonalizedRecommendationUpdated(boolean isCustomStateUpdate) {
        if (isCustomStateUpdate) {
            return false;
        } else {
            CheckState generalSubscriptionState =
                    getCheckStateFor(SubscriptionType.PERSONALIZED_RECCOMENDATIONS, false);
            CheckState flightsSubscriptionState =
                    getCheckStateFor(SubscriptionType.PERSONALIZED_RECCOMENDATIONS_FLIGHTS, false);
            CheckState hotelsSubscriptionState =
                    getCheckStateFor(SubscriptionType.PERSONALIZED_RECCOMENDATIONS_HOTELS, false);
            CheckState carsSubscriptionState =
                    getCheckStateFor(SubscriptionType.PERSONALIZED_RECCOMENDATIONS_CARS, false);

            // With isCustomStateUpdate false, this is true exactly when any of the four
            // personalized keys appears in either set.
            return (generalSubscriptionState != CheckState.UNMODIFIED
                    || flightsSubscriptionState != CheckState.UNMODIFIED
                    || hotelsSubscriptionState != CheckState.UNMODIFIED
                    || carsSubscriptionState != CheckState.UNMODIFIED);
        }
    }

    /**
     * Used to encapsulate logic for updating CheckBox State inside of an enclosing enum.
     */
    public enum CheckState {

        /**
         * Leaves the CheckBox as it is.
         */
        UNMODIFIED {
            @Override
            public void applyTo(@NonNull AccountAlertsAlertLayout subViewAlertLayout) {}
        },

        /**
         * Checks the CheckBox without side effects.
         */
        CHECKED {
            @Override
            public void applyTo(@NonNull AccountAlertsAlertLayout subViewAlertLayout) {
                subViewAlertLayout.setCheckedNoSideEffects(true);
            }
        },

        /**
         * Unchecks the CheckBox without side effects.
         */
        UNCHECKED {
            @Override
            public void applyTo(@NonNull AccountAlertsAlertLayout subViewAlertLayout) {
                subViewAlertLayout.setCheckedNoSideEffects(false);
            }
        };

        /**
         * Applies this state to the given alert layout.
         *
         * @param subViewAlertLayout - View State to apply this enum constant to.
         */
        public abstract void applyTo(@NonNull AccountAlertsAlertLayout subViewAlertLayout);
    }
}
