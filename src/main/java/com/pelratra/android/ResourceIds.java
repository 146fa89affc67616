/*
 * Exposes view ids and styleable attribute sets from the generated R class of the swoodoo package,
 * sorted into nested groups. Each field is assigned the R entry of the same name when its class
 * initializes, so its value always equals that entry. The int fields are view ids for
 * findViewById-style lookups. The int[] fields are attribute sets for obtainStyledAttributes, and
 * the only other ints are indexes into the CalendarFragment set. The class holds no state of its
 * own. Several names appear in more than one group, and every copy carries the same R value.
 */
package com.pelratra.android;

import com.pelratra.android.swoodoo.R;

/**
 * View ids and styleable attribute sets of the app's widgets, under the group names the widgets use. Each is the R entry of the same name.
 */
public final class ResourceIds {
    /**
     * An attribute set field is a reference to the same int[] object that R.styleable holds, not a
     * copy. Writing an element through it would change what R.styleable, and every view that reads
     * the set, sees.
     */
    public static final int[] FlightProviderLayout = R.styleable.FlightProviderLayout;
    /**
     * Passed as the attrs array to Context.obtainStyledAttributes. The TypedArray that comes back
     * is read by the index constants generated for this set, not by positions counted in the
     * array.
     */
    public static final int[] LoginTypeOptionButton = R.styleable.LoginTypeOptionButton;

    /**
     * Groups three attribute sets under this name. The group name plays no part in their values,
     * which come straight from R.styleable.
     */
    public static final class CalendarStyleable {
        /**
         * Nested classes initialize on first use under Java rules. The R value is copied at that
         * moment, and nothing in this document changes it afterwards.
         */
        public static final int[] CategoryFilterGroupLayout = R.styleable.CategoryFilterGroupLayout;
        public static final int[] CheckedEditText = R.styleable.CheckedEditText;
        public static final int[] StreamingFlightResultDetailsActivity = R.styleable.StreamingFlightResultDetailsActivity;
    }

    /**
     * This class is separate from the lower-case id group further down, although the two names
     * differ only in case. A member must be referenced through the group that declares it; for
     * example, badgeText exists only here.
     */
    public static final class Id {
        /**
         * Used as the argument to View.findViewById, an id matches only a view whose layout
         * assigns it. When no such view is in the searched hierarchy, the lookup returns null.
         */
        public static final int backgroundCircleOverlay = R.id.backgroundCircleOverlay;
        public static final int badgeText = R.id.badgeText;
        public static final int circularRevealView = R.id.circularRevealView;
        public static final int contentLayout = R.id.contentLayout;
        public static final int loadingImage = R.id.loadingImage;
        public static final int parallaxBackground = R.id.parallaxBackground;
        public static final int titleTextView = R.id.titleTextView;
    }

    /**
     * Mostly whole attribute sets (int[]). It also holds the CalendarFragment_cf_ ints, which pick
     * out single attributes inside the CalendarFragment set.
     */
    public static final class Styleable {
        public static final int[] AccountAlertsAlertLayout = R.styleable.AccountAlertsAlertLayout;
        public static final int[] ButtonWithProgressBar = R.styleable.ButtonWithProgressBar;
        public static final int[] CalendarDayView = R.styleable.CalendarDayView;
        public static final int[] CalendarFragment = R.styleable.CalendarFragment;
        /**
         * The CalendarFragment_cf_ ints are positions within the CalendarFragment array. They are
         * meaningful only on a TypedArray obtained with that array, read as, for example,
         * getDimension(CalendarFragment_cf_flexEndInset, fallback). Used against a TypedArray
         * built from any other set, they point at an unrelated attribute or out of range.
         */
        public static final int CalendarFragment_cf_flexAllRoundedCorners = R.styleable.CalendarFragment_cf_flexAllRoundedCorners;
        public static final int CalendarFragment_cf_flexBackgroundColor = R.styleable.CalendarFragment_cf_flexBackgroundColor;
        public static final int CalendarFragment_cf_flexEndInset = R.styleable.CalendarFragment_cf_flexEndInset;
        public static final int CalendarFragment_cf_flexHollowSize = R.styleable.CalendarFragment_cf_flexHollowSize;
        public static final int CalendarFragment_cf_flexStartInset = R.styleable.CalendarFragment_cf_flexStartInset;
        public static final int CalendarFragment_cf_flexVerticalInset = R.styleable.CalendarFragment_cf_flexVerticalInset;
        /**
         * Unlike CalendarFragment, these sets get no index constants in this group, so code
         * reading their attributes takes the indexes from R.styleable.
         */
        public static final int[] CalendarMonthView = R.styleable.CalendarMonthView;
        public static final int[] CallToActionMessageView = R.styleable.CallToActionMessageView;
        public static final int[] CircleOverlayView = R.styleable.CircleOverlayView;
        public static final int[] DateHourView = R.styleable.DateHourView;
        public static final int[] DateOptionView = R.styleable.DateOptionView;
        public static final int[] DebugInfoLayout = R.styleable.DebugInfoLayout;
        public static final int[] DirectoryAirlineFeesCardView = R.styleable.DirectoryAirlineFeesCardView;
        public static final int[] ExplodedHotelDealsFragment = R.styleable.ExplodedHotelDealsFragment;
        public static final int[] ExploreHorizontalFilterStatesView = R.styleable.ExploreHorizontalFilterStatesView;
        public static final int[] ExploreHorizontalFilterView = R.styleable.ExploreHorizontalFilterView;
        public static final int[] FlightFiltersStopRadioButton = R.styleable.FlightFiltersStopRadioButton;
        public static final int[] FlightStopsLayout = R.styleable.FlightStopsLayout;
        public static final int[] GovernmentApprovalWarningLayout = R.styleable.GovernmentApprovalWarningLayout;
        public static final int[] HBOSponsoredResultView = R.styleable.HBOSponsoredResultView;
        public static final int[] HotelImageGalleryViewPager = R.styleable.HotelImageGalleryViewPager;
        public static final int[] HotelSearchResultsActivity = R.styleable.HotelSearchResultsActivity;
        public static final int[] InfoDialogFragment = R.styleable.InfoDialogFragment;
        public static final int[] MeasuredViewPager = R.styleable.MeasuredViewPager;
        public static final int[] PreviouslyBookedLayout = R.styleable.PreviouslyBookedLayout;
        public static final int[] PropertyTypeBadge = R.styleable.PropertyTypeBadge;
        public static final int[] ProviderListItemBookButton = R.styleable.ProviderListItemBookButton;
        public static final int[] ProviderListItemPrice = R.styleable.ProviderListItemPrice;
        public static final int[] SearchFlightResultListItem = R.styleable.SearchFlightResultListItem;
        public static final int[] SelectableButton = R.styleable.SelectableButton;
        public static final int[] SettingsRowLayout = R.styleable.SettingsRowLayout;
        public static final int[] SlidingOptionsSelectorFrameLayout = R.styleable.SlidingOptionsSelectorFrameLayout;
        public static final int[] TripsEventLabelTextView = R.styleable.TripsEventLabelTextView;
        public static final int[] UnlockMoreStatsPromoView = R.styleable.UnlockMoreStatsPromoView;
    }

    /**
     * The largest id group. failureOrEmpty, list, loading, progressbar, subtitle,
     * transitionTarget, webview and the four booking provider ids are declared again in the
     * lower-case id group. Both copies read the same R.id entry, so either one finds the same
     * view.
     */
    public static final class ViewIds {
        public static final int addPlacesFragment = R.id.addPlacesFragment;
        public static final int avoidAirlines = R.id.avoidAirlines;
        public static final int bagsCount = R.id.bagsCount;
        public static final int bagsDecrement = R.id.bagsDecrement;
        public static final int bagsIncrement = R.id.bagsIncrement;
        public static final int bagsLayout = R.id.bagsLayout;
        public static final int btnClose = R.id.btnClose;
        public static final int btnConnectYourInbox = R.id.btnConnectYourInbox;
        public static final int btnForwardFromEmail = R.id.btnForwardFromEmail;
        public static final int btnGetStarted = R.id.btnGetStarted;
        public static final int button = R.id.button;
        public static final int card = R.id.card;
        public static final int cardCompact = R.id.cardCompact;
        public static final int closeButton = R.id.closeButton;
        public static final int compactView = R.id.compactView;
        public static final int compactViewLabel = R.id.compactViewLabel;
        public static final int compactViewValue = R.id.compactViewValue;
        public static final int datesFilterView = R.id.datesFilterView;
        public static final int delete = R.id.delete;
        public static final int destination = R.id.destination;
        public static final int destinationName = R.id.destinationName;
        public static final int distanceFilterView = R.id.distanceFilterView;
        public static final int divider = R.id.divider;
        public static final int doNotShareMyPersonalInfoSwitch = R.id.doNotShareMyPersonalInfoSwitch;
        public static final int emailSignUpContainer = R.id.emailSignUpContainer;
        public static final int emailsAndAttachmentsContainer = R.id.emailsAndAttachmentsContainer;
        public static final int explanationViewOne = R.id.explanationViewOne;
        /**
         * Holds the same value as id.failureOrEmpty. Renaming or removing the R entry affects both
         * fields at once.
         */
        public static final int failureOrEmpty = R.id.failureOrEmpty;
        public static final int filterViewText = R.id.filterViewText;
        public static final int firstNameInput = R.id.firstNameInput;
        public static final int flightDestinationName = R.id.flightDestinationName;
        public static final int fullView = R.id.fullView;
        public static final int gotItButton = R.id.gotItButton;
        public static final int ivIcon = R.id.ivIcon;
        public static final int label1 = R.id.label1;
        public static final int label2 = R.id.label2;
        public static final int label3 = R.id.label3;
        public static final int lastNameInput = R.id.lastNameInput;
        public static final int list = R.id.list;
        public static final int loading = R.id.loading;
        public static final int location = R.id.location;
        public static final int month = R.id.month;
        public static final int origin = R.id.origin;
        public static final int passengersCount = R.id.passengersCount;
        public static final int passengersDecrement = R.id.passengersDecrement;
        public static final int passengersIncrement = R.id.passengersIncrement;
        public static final int passengersLayout = R.id.passengersLayout;
        public static final int popularDestinationsHeader = R.id.popularDestinationsHeader;
        public static final int preferredAirlines = R.id.preferredAirlines;
        public static final int priceFilterView = R.id.priceFilterView;
        public static final int progress = R.id.progress;
        public static final int progressbar = R.id.progressbar;
        public static final int refreshEmailConnectionView = R.id.refreshEmailConnectionView;
        public static final int reset = R.id.reset;
        /**
         * The avoided and preferred provider list and search ids here are duplicated in the id
         * group with identical values.
         */
        public static final int rvAvoidedBookingProviders = R.id.rvAvoidedBookingProviders;
        public static final int rvPaymentMethods = R.id.rvPaymentMethods;
        public static final int rvPreferredBookingProviders = R.id.rvPreferredBookingProviders;
        public static final int rvThemesList = R.id.rvThemesList;
        public static final int save = R.id.save;
        public static final int searchAvoidedBookingProviders = R.id.searchAvoidedBookingProviders;
        public static final int searchPreferredBookingProviders = R.id.searchPreferredBookingProviders;
        public static final int seeAll = R.id.seeAll;
        public static final int seeAllCompact = R.id.seeAllCompact;
        public static final int separator = R.id.separator;
        public static final int statsDetails = R.id.statsDetails;
        public static final int stayEmailSignUpButton = R.id.stayEmailSignUpButton;
        public static final int stayEmailSignUpDescription = R.id.stayEmailSignUpDescription;
        public static final int stayEmailSignUpDisclaimer = R.id.stayEmailSignUpDisclaimer;
        public static final int stayEmailSignUpEmail = R.id.stayEmailSignUpEmail;
        public static final int stayEmailSignUpFormText = R.id.stayEmailSignUpFormText;
        public static final int stayEmailSignUpTitle = R.id.stayEmailSignUpTitle;
        public static final int subtitle = R.id.subtitle;
        public static final int suggestedAirlines = R.id.suggestedAirlines;
        public static final int themesFilterView = R.id.themesFilterView;
        public static final int transitionTarget = R.id.transitionTarget;
        public static final int tvAttachmentName = R.id.tvAttachmentName;
        public static final int tvBookedWith = R.id.tvBookedWith;
        public static final int tvForwardConfirmation = R.id.tvForwardConfirmation;
        public static final int tvFrom = R.id.tvFrom;
        public static final int tvJoinOtherPeople = R.id.tvJoinOtherPeople;
        public static final int tvProgramName = R.id.tvProgramName;
        public static final int tvProgramNumber = R.id.tvProgramNumber;
        public static final int tvReceivedDate = R.id.tvReceivedDate;
        public static final int vAddDriverPolicy = R.id.vAddDriverPolicy;
        public static final int vCancellationPolicy = R.id.vCancellationPolicy;
        public static final int vEnhancedCleaningPolicy = R.id.vEnhancedCleaningPolicy;
        public static final int vFairFuelPolicy = R.id.vFairFuelPolicy;
        public static final int vMileagePolicy = R.id.vMileagePolicy;
        public static final int value1 = R.id.value1;
        public static final int value2 = R.id.value2;
        public static final int value3 = R.id.value3;
        public static final int webview = R.id.webview;
        public static final int year = R.id.year;
    }

    /**
     * This lower-case group is a different class from Id above. Apart from the names shared with
     * ViewIds, its members exist only here, for example pickup, dropoff and the tripNote ids.
     */
    public static final class id {
        public static final int closeExplanation = R.id.closeExplanation;
        public static final int decrement = R.id.decrement;
        public static final int departureStepper = R.id.departureStepper;
        public static final int divider_bottom = R.id.divider_bottom;
        public static final int dropoff = R.id.dropoff;
        public static final int explanation = R.id.explanation;
        /**
         * Same R.id entry as ViewIds.failureOrEmpty, so a view found through either field is the
         * same view.
         */
        public static final int failureOrEmpty = R.id.failureOrEmpty;
        public static final int increment = R.id.increment;
        public static final int ivExplanationAnchor = R.id.ivExplanationAnchor;
        public static final int list = R.id.list;
        public static final int loading = R.id.loading;
        public static final int nonstopOnly = R.id.nonstopOnly;
        public static final int pickup = R.id.pickup;
        public static final int progressbar = R.id.progressbar;
        public static final int returnStepper = R.id.returnStepper;
        public static final int rvAvoidedBookingProviders = R.id.rvAvoidedBookingProviders;
        public static final int rvPreferredBookingProviders = R.id.rvPreferredBookingProviders;
        public static final int searchAvoidedBookingProviders = R.id.searchAvoidedBookingProviders;
        public static final int searchPreferredBookingProviders = R.id.searchPreferredBookingProviders;
        /**
         * Like every member of this group, this holds whatever integer R assigns. Comparing it
         * with View.getId tells whether a view carries this id in its layout.
         */
        public static final int smarty = R.id.smarty;
        public static final int sortByTitle = R.id.sortByTitle;
        public static final int subtitle = R.id.subtitle;
        public static final int textInputLayout = R.id.textInputLayout;
        public static final int transitionTarget = R.id.transitionTarget;
        public static final int tripDuration = R.id.tripDuration;
        public static final int tripNoteAddEditText = R.id.tripNoteAddEditText;
        public static final int tripNoteAddLinksContainer = R.id.tripNoteAddLinksContainer;
        public static final int tripNoteLinkDescription = R.id.tripNoteLinkDescription;
        public static final int tripNoteLinkPreviewImageView = R.id.tripNoteLinkPreviewImageView;
        public static final int tripNoteLinkRemove = R.id.tripNoteLinkRemove;
        public static final int tripNoteLinkTitle = R.id.tripNoteLinkTitle;
        public static final int tripNoteLinkUrl = R.id.tripNoteLinkUrl;
        public static final int tripNotePlaceAddress = R.id.tripNotePlaceAddress;
        public static final int tripNotePlaceName = R.id.tripNotePlaceName;
        public static final int tripNotePlaceRemove = R.id.tripNotePlaceRemove;
        public static final int webview = R.id.webview;
    }

    /**
     * A separate lower-case class from Styleable above. Its three sets are not repeated in that
     * group or at the top level.
     */
    public static final class styleable {
        public static final int[] FreebieLayout = R.styleable.FreebieLayout;
        public static final int[] PriceCalendarView = R.styleable.PriceCalendarView;
        public static final int[] TripsBookingDetailView = R.styleable.TripsBookingDetailView;
    }
}
