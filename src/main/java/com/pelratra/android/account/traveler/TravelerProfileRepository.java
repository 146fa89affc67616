/*
 * Sends traveler profiles to ProfileSettingsService and returns the service's Single; creating a
 * profile builds a traveler from names and email and goes through the same update call as edits.
 */
package com.pelratra.android.account.traveler;

import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.profile.api.ProfileSettingsService;
import com.pelratra.android.trips.models.AccountTraveler;

import io.reactivex.rxjava3.core.Single;

public class TravelerProfileRepository {

    private final ProfileSettingsService service;

    /**
     * Package-private, so a service can be passed in directly; newInstance builds one through
     * ServiceFactory.
     */
    TravelerProfileRepository(ProfileSettingsService service) {
        this.service = service;
    }

    public static TravelerProfileRepository newInstance() {
        ProfileSettingsService profileSettingsService = ServiceFactory.newService(ProfileSettingsService.class);
        return new TravelerProfileRepository(profileSettingsService);
    }

    public Single<AccountTraveler> createTravelerProfile(
            String firstName,
                                                         String middleName,
            String lastName,
                                                         String emailAddress) {

        // Only these four fields are set; every other field keeps the builder's default.
        AccountTraveler traveler = new AccountTraveler.Builder()
                .setFirstName(firstName)
                .setMiddleName(middleName)
                .setLastName(lastName)
                .setEmailAddress(emailAddress)
                .build();

        return updateTravelerProfile(traveler);
    }

    public Single<AccountTraveler> updateTravelerProfile(AccountTraveler traveler) {
        return service.update(traveler);
    }
}
