/*
 * Re-exposes ids of this package's R class for the traveler profile screens through nested holder
 * classes, and each field equals the R field of the same name. View ids are split between two
 * holders, id and IdResources, so a lookup has to check both. Every holder and the outer class
 * have private constructors and are never instantiated here.
 */
package com.pelratra.android.appbase;

/**
 * The resources of the traveler profile screens, grouped by kind; each field is the matching R field.
 */
public final class AppBaseResources {

    /**
     * Holds only the two selection fragment ids; every other R.id value of this file is in
     * IdResources below.
     */
    public static final class id {
        public static final int travelersMealSelectionFragment = R.id.travelersMealSelectionFragment;
        public static final int travelersPhoneCodeFragment = R.id.travelersPhoneCodeFragment;

        private id() {
        }
    }

    public static final class IdResources {
        public static final int add = R.id.add;
        /**
         * Equal to AppResources.IdResources.toolbar, since both read R.id.toolbar of this package.
         */
        public static final int toolbar = R.id.toolbar;
        public static final int travelersFormCompanionFragment = R.id.travelersFormCompanionFragment;
        public static final int travelersFormFragment = R.id.travelersFormFragment;
        public static final int travelersFragment = R.id.travelersFragment;
        public static final int travelersGenderFragment = R.id.travelersGenderFragment;
        public static final int travelersHotelAmenitiesSelectionFragment = R.id.travelersHotelAmenitiesSelectionFragment;

        private IdResources() {
        }
    }

    public static final class MenuResources {
        public static final int actionbar_account_traveler_menu = R.menu.actionbar_account_traveler_menu;

        private MenuResources() {
        }
    }

    public static final class StringResources {
        public static final int ACCOUNT_TRAVELERS_COUNTRY = R.string.ACCOUNT_TRAVELERS_COUNTRY;
        public static final int ACCOUNT_TRAVELERS_DATE_OF_BIRTH = R.string.ACCOUNT_TRAVELERS_DATE_OF_BIRTH;
        public static final int CANCEL = R.string.CANCEL;
        public static final int CONFIRM_DISCARD_CHANGES = R.string.CONFIRM_DISCARD_CHANGES;
        public static final int DISCARD = R.string.DISCARD;

        private StringResources() {
        }
    }

    private AppBaseResources() {
    }
}
