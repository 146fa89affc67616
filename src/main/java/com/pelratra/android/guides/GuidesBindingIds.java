/*
 * Defines int constants, one per property name, with values running from 0 to 0x68 without gaps.
 * The names are sorted by character code, which puts _all first and places uppercase letters
 * before lowercase ones. No methods or state exist here; the class only maps each name to its
 * number.
 */
package com.pelratra.android.guides;

/**
 * The constants are compile-time constants, so Java copies their values into any class compiled
 * against them. Renumbering one therefore has no effect on such classes until they are recompiled.
 */
public class GuidesBindingIds {

    /**
     * The only entry with a leading underscore, which sorts before every lowercase letter and so
     * takes value 0.
     */
    public static final int _all = 0;

    /**
     * From here on, each name's value is one more than the name before it.
     */
    public static final int anyStopsIcon = 0x1;

    public static final int anyStopsLayoutBackground = 0x2;

    public static final int anyStopsTextColor = 0x3;

    public static final int bookingViewModel = 0x4;

    public static final int bottomSheetViewModel = 0x5;

    public static final int buttonClickListener = 0x6;

    public static final int buttonText = 0x7;

    public static final int buttonVisibility = 0x8;

    public static final int card = 0x9;

    public static final int cheapestDatesViewModel = 0xa;

    public static final int contentGone = 0xb;

    public static final int contentGravity = 0xc;

    public static final int covidInfoViewModel = 0xd;

    public static final int dateRangeVisibility = 0xe;

    public static final int dateSubtitleText = 0xf;

    public static final int directFlightFilterVisibility = 0x10;

    public static final int directFlightOnly = 0x11;

    public static final int displaySummary = 0x12;

    public static final int enabled = 0x13;

    public static final int endDateTimeViewModel = 0x14;

    public static final int endFlexOptionsViewModel = 0x15;

    public static final int errorGone = 0x16;

    public static final int errorViewModel = 0x17;

    public static final int facebookViewModel = 0x18;

    public static final int flexChecked = 0x19;

    public static final int goToLoginViewModel = 0x1a;

    public static final int goToSignUpViewModel = 0x1b;

    public static final int googleViewModel = 0x1c;

    public static final int header = 0x1d;

    public static final int headerVisibility = 0x1e;

    public static final int height = 0x1f;

    public static final int hotelsViewModel = 0x20;

    public static final int iconDrawable = 0x21;

    public static final int iconDrawableVisible = 0x22;

    public static final int iconGone = 0x23;

    public static final int inProgress = 0x24;

    public static final int infoVisibility = 0x25;

    /**
     * item, itemSize and items are separate constants: the comparison is case-sensitive, so
     * itemSize (capital S) sorts before items.
     */
    public static final int item = 0x26;

    public static final int itemSize = 0x27;

    public static final int items = 0x28;

    public static final int likedStatus = 0x29;

    public static final int listIsVisible = 0x2a;

    public static final int loaderGone = 0x2b;

    public static final int loading = 0x2c;

    public static final int locationModel = 0x2d;

    public static final int markerParams = 0x2e;

    public static final int markerVisibility = 0x2f;

    public static final int message = 0x30;

    /**
     * model and viewModel are distinct names with distinct values, even though one ends with the
     * other.
     */
    public static final int model = 0x31;

    public static final int naverViewModel = 0x32;

    public static final int nonStopIcon = 0x33;

    public static final int nonStopLayoutBackground = 0x34;

    public static final int nonStopTextColor = 0x35;

    public static final int noteText = 0x36;

    public static final int onButtonClicked = 0x37;

    public static final int onDoneClickListener = 0x38;

    public static final int onTouchListener = 0x39;

    /**
     * onboardingIsVisible comes after onTouchListener because uppercase T has a lower character
     * code than lowercase b.
     */
    public static final int onboardingIsVisible = 0x3a;

    public static final int oneStopIcon = 0x3b;

    public static final int oneStopLayoutBackground = 0x3c;

    public static final int oneStopTextColor = 0x3d;

    public static final int packageOptionViewViewModel = 0x3e;

    public static final int personsTitleText = 0x3f;

    public static final int photoGalleryViewModel = 0x40;

    public static final int placeDescription = 0x41;

    public static final int placeTypesExpanderIcon = 0x42;

    public static final int placeTypesListVisibility = 0x43;

    public static final int priceAlertViewModel = 0x44;

    public static final int priceChangeViewModel = 0x45;

    public static final int productionViewModel = 0x46;

    public static final int recyclerViewAdapter = 0x47;

    public static final int returnFlexOptionsVisibility = 0x48;

    public static final int returnGone = 0x49;

    public static final int roomCountTitleText = 0x4a;

    public static final int scheduleInfoViewModel = 0x4b;

    public static final int searchThisAreaModel = 0x4c;

    public static final int secondButtonClickListener = 0x4d;

    public static final int secondButtonText = 0x4e;

    public static final int secondButtonVisibility = 0x4f;

    public static final int sectionId = 0x50;

    public static final int selectedItemPosition = 0x51;

    public static final int selectedPlaceTypeIcon = 0x52;

    public static final int selectedPlaceTypeIconVisibility = 0x53;

    public static final int selectedPlaceTypeText = 0x54;

    public static final int selectorViewModel = 0x55;

    public static final int showColorCodedLegend = 0x56;

    public static final int specialRateModel = 0x57;

    public static final int startDateTimeViewModel = 0x58;

    public static final int startFlexOptionsViewModel = 0x59;

    public static final int tabItem = 0x5a;

    public static final int text = 0x5b;

    public static final int textPaddingTop = 0x5c;

    public static final int textVisibility = 0x5d;

    public static final int title = 0x5e;

    public static final int titleGone = 0x5f;

    /**
     * The title-prefixed names run from 0x5e to 0x61, sorted only by the characters after "title".
     */
    public static final int titleText = 0x60;

    public static final int titleVisibility = 0x61;

    public static final int topCardViewModel = 0x62;

    public static final int upcomingDeparturesViewModel = 0x63;

    public static final int userNameSectionVisible = 0x64;

    public static final int viewModel = 0x65;

    public static final int viewMoreViewModel = 0x66;

    public static final int visible = 0x67;

    /**
     * The last and highest value; a new name sorting after this one would take 0x69.
     */
    public static final int weatherViewModel = 0x68;
}
