/*
 * Fills the summary tab of a hotel details screen from three activity-scoped LiveData streams. The
 * details response drives the deal list, disclaimers and member rates. The modular response drives
 * amenities, location, overview, policies and similar hotels. The search result drives the
 * underpriced teaser, the badge row and the price prediction. onCreateView binds every view,
 * restores the visibilities and texts that onSaveInstanceState wrote, and only then subscribes the
 * observers. A feature flag picks one of two deal layouts: the ProviderListRecyclerView, which
 * reports taps back through the ProviderListClickListener methods, or a flat adapter of exploded
 * deal items covered by a shimmer placeholder while loading.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.ui.recycler.items.DefaultItemAdapter;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.views.ShimmerLoadingView;
import com.pelratra.android.appbase.views.transformations.MaskTransformation;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.PendingActionActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.image.transform.RoundedCornersTransformation;
import com.pelratra.android.core.location.CarsMapStore;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.AppStrings;
import com.pelratra.android.BrandConfig;
import com.pelratra.android.databinding.MemberRatesBinding;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSource;
import com.pelratra.android.preferences.CurrencyPreferences;
import com.pelratra.android.search.common.disclaimer.DisclaimerType;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelMemberRateDetails;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.PriceType;
import com.pelratra.android.search.hotels.model.RatingData;
import com.pelratra.android.search.hotels.model.HotelSortOption;
import com.pelratra.android.search.hotels.model.HotelsPriceOption;
import com.pelratra.android.search.hotels.model.HotelResult;
import com.pelratra.android.search.hotels.model.badges.PrivateDealBadge;
import com.pelratra.android.search.hotels.model.badges.SecretDealBadge;
import com.pelratra.android.search.hotels.model.badges.UnderpricedBadge;
import com.pelratra.android.streamingsearch.model.StreamingProvider;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularSimilarHotel;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListClickListener;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListRecyclerView;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.NavigationDealItem;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateLockedDealItem;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateDealBannerItem;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.HotelProviderItem;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel;
import com.pelratra.android.streamingsearch.results.list.StreamingSearchResultDisclaimerDialog;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.BadgeListMode;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.PropertyBadgeType;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.PropertyTypeBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelReferenceLocations;
import com.pelratra.android.streamingsearch.results.list.hotel.OpenCompanyUrlListener;
import com.pelratra.android.streamingsearch.results.list.hotel.viewmodel.PropertyTypeBadgeViewModel;
import com.pelratra.android.streamingsearch.utils.PricePredictionVerdict;
import com.pelratra.android.streamingsearch.utils.PriceTypeUtils;
import com.pelratra.android.streamingsearch.utils.StarsRowHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.hotel.HotelDetailsTracking;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.koin.java.KoinJavaComponent;

public class HotelResultDetailsSummaryFragment extends BaseFragment implements ProviderListClickListener {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView. Each key carries
     * the class-name prefix so it cannot clash with keys other components put into the same
     * Bundle.
     */
    private static final String KEY_BADGE_LIST_BLOCK_VISIBLE = "HotelResultDetailsSummaryFragment.KEY_BADGE_LIST_BLOCK_VISIBLE";
    private static final String KEY_HACKER_STAYS_EXPLANATION_VISIBLE = "HotelResultDetailsSummaryFragment.KEY_HACKER_STAYS_EXPLANATION_VISIBLE";
    private static final String KEY_UNDERPRICED_TEASER_VISIBLE = "HotelResultDetailsSummaryFragment.KEY_UNDERPRICED_TEASER_VISIBLE";
    private static final String KEY_UNDERPRICED_TEASER_TEXT = "HotelResultDetailsSummaryFragment.KEY_UNDERPRICED_TEASER_TEXT";
    private static final String KEY_PRICE_PREDICTION_VISIBLE = "HotelResultDetailsSummaryFragment.KEY_PRICE_PREDICTION_VISIBLE";
    private static final String KEY_PRICE_PREDICTION_TEXT = "HotelResultDetailsSummaryFragment.KEY_PRICE_PREDICTION_TEXT";
    private static final String KEY_SIMILAR_HOTELS_SECTION_VISIBLE = "HotelResultDetailsSummaryFragment.KEY_SIMILAR_HOTELS_SECTION_VISIBLE";
    private static final String KEY_PRICE_MODE_EXPLANATION_TEXT = "HotelResultDetailsSummaryFragment.KEY_PRICE_MODE_EXPLANATION_TEXT";
    /**
     * Fragment-manager tag under which onViewMemberDealClicked shows the member rate dialog.
     */
    private static final String TAG_MEMBER_DEALS_POPUP = "HotelResultDetailsSummaryFragment.TAG_MEMBER_DEALS_POPUP";

    /**
     * Index into the list of provider display lists returned by getProviderDisplays(). Both
     * providers.setResponse and readExplodedDeals use it, so both layouts show the first display
     * list.
     */
    private static final int DEFAULT_PROVIDER_LIST = 0;

    /**
     * Navigation indices matched in onProviderListNavigationClick: 1 asks the activity for more
     * rates and 0 for fewer. SHORT_PROVIDER_LIST has the same value, 0, as DEFAULT_PROVIDER_LIST,
     * and any other index switches the display list in place.
     */
    private static final int SHORT_PROVIDER_LIST = 0;
    private static final int LONG_PROVIDER_LIST = 1;
    /**
     * Each pattern must match the whole URL. Group 1 is everything up to and including the key and
     * its separator, the digits after it are dropped, and group 2 is the rest. Because the leading
     * .+ is greedy, when the key appears more than once with digits, the last occurrence is the
     * one rewritten. Example: a URL holding the width key with 300 becomes group 1, the new width,
     * then group 2.
     */
    private static final java.util.regex.Pattern WIDTH_PATTERN = Pattern.compile("(.+width\\x3D)[0-9]+(.*)");
    private static final java.util.regex.Pattern HEIGHT_PATTERN = Pattern.compile("(.+height\\x3D)[0-9]+(.*)");

    private View europeanTermsDisclaimerBanner;
    private TextView europeanTermsDisclaimerBannerText;
    private View frenchTermsDisclaimerHeader;
    private View similarHotelsHeader;
    private TextView underpricedTeaserText;
    private View underpricedTeaser;
    private ImageView underpricedTeaserIcon;
    /**
     * Null when the inflated layout has no badge block. badgeAdapter is created only when this
     * view exists and the change-dates feature is off, so every use checks both.
     */
    private View badgeListBlock;
    private HotelDetailsBadgeAdapter badgeAdapter;

    /**
     * Either view may be missing from the layout, so every read or write of the verdict checks
     * both for null.
     */
    private View pricePredictionVerdict;
    private TextView pricePredictionVerdictText;

    private ProviderListRecyclerView providers;

    /**
     * Used only when the exploded-deals flag is on. explodedDealsAdapter stays null otherwise, so
     * the code that touches it re-checks the same flag first.
     */
    private FrameLayout explodedDealsContainer;
    private RecyclerView explodedDealsRecyclerView;
    private DefaultItemAdapter<ListItem> explodedDealsAdapter;
    private ShimmerLoadingView explodedDealsShimmerLoadingView;

    private HotelDetailsAmenitiesView hotelDetailsAmenitiesView;
    private HotelDetailsLocationView hotelDetailsLocationView;
    private HotelDetailsOverviewView hotelDetailsOverviewView;
    /**
     * Bound only for one brand configuration in onCreateView and null for the rest, which
     * onModular checks before use.
     */
    private HotelDetailsPoliciesView hotelDetailsPoliciesView;

    private RecyclerView similarHotelList;
    private SimilarHotelsAdapter similarHotelsAdapter;
    /**
     * Hidden unless onHotelDetails finds a hacker stay in the response, or a saved state says it
     * was visible.
     */
    private View hackerStayExplanation;

    /**
     * Starts as the view in the main layout, but setupDatesPicker swaps in the view inside the
     * dates area, so later price-mode updates land there.
     */
    private TextView priceModeExplanation;

    private DetailsPriceAlertsToggleView priceAlertsToggleView;

    /**
     * Activity-scoped view model shared with the host activity. It is assigned in setupObservers
     * and stays null if no activity was attached at that moment.
     */
    private HotelDetailsViewModel activityModel;

    private MemberRatesBinding memberRatesBinding;

    /**
     * Read in onCreate, which runs before onCreateView, so setupSummaryDeals and
     * changeDatesEnabled can read flags while the views are built.
     */
    private AppConfig appConfig;

    /**
     * Order matters here: views are looked up first, then saved state is restored into them, then
     * the dates picker may swap priceModeExplanation, and observers are registered last, so every
     * view and adapter exists before any LiveData callback arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // parent itself.
        mRootView = inflater.inflate(R.layout.hotel_details_summary_fragment, parent, false);
        providers = (ProviderListRecyclerView) mRootView.findViewById(R.id.providers);
        explodedDealsContainer = mRootView.findViewById(R.id.explodedDealsContainer);
        explodedDealsRecyclerView = mRootView.findViewById(R.id.explodedDealsRecyclerView);
        explodedDealsShimmerLoadingView = mRootView.findViewById(R.id.explodedDealsShimmerLoading);
        europeanTermsDisclaimerBanner = mRootView.findViewById(R.id.europeanTermsDisclaimerBanner);
        // Looked up inside the banner instead of the root, so it resolves the banner's own text
        // view.
        europeanTermsDisclaimerBannerText = europeanTermsDisclaimerBanner.findViewById(R.id.bannerText);
        frenchTermsDisclaimerHeader = mRootView.findViewById(R.id.frenchTermsDisclaimerHeader);
        hackerStayExplanation = mRootView.findViewById(R.id.hackerStayExplanation);
        hotelDetailsLocationView = (HotelDetailsLocationView) mRootView.findViewById(R.id.hotelDetailsLocationView);
        hotelDetailsOverviewView = (HotelDetailsOverviewView) mRootView.findViewById(R.id.hotelDetailsOverviewView);
        hotelDetailsAmenitiesView = (HotelDetailsAmenitiesView) mRootView.findViewById(R.id.hotelDetailsAmenitiesView);
        underpricedTeaser = mRootView.findViewById(R.id.underpricedTeaser);
        underpricedTeaserText = (TextView) mRootView.findViewById(R.id.underpricedTeaserText);
        underpricedTeaserIcon = (ImageView) mRootView.findViewById(R.id.underpricedTeaserIcon);
        badgeListBlock = mRootView.findViewById(R.id.badgeListBlock);
        pricePredictionVerdict = mRootView.findViewById(R.id.pricePredictionVerdict);
        pricePredictionVerdictText = (TextView) mRootView.findViewById(R.id.pricePredictionVerdictText);
        similarHotelsHeader = mRootView.findViewById(R.id.similarHotelsHeader);
        similarHotelList = (RecyclerView) mRootView.findViewById(R.id.similarHotelList);
        priceModeExplanation = (TextView) mRootView.findViewById(R.id.priceModeExplanation);
        final TextView hackerStayTitleText = (TextView) mRootView.findViewById(R.id.hackerStayTitleText);
        final TextView hackerStayExplanationText = (TextView) mRootView.findViewById(R.id.hackerStayExplanationText);
        memberRatesBinding = MemberRatesBinding.bind(mRootView.findViewById(R.id.memberRates));

        // Both disclaimers start hidden. The European banner text gets LinkMovementMethod so the
        // clickable span built by ViewUtils.makeSpanTextClickable reacts to taps.
        europeanTermsDisclaimerBanner.setVisibility(View.GONE);
        europeanTermsDisclaimerBannerText.setMovementMethod(LinkMovementMethod.getInstance());
        frenchTermsDisclaimerHeader.setVisibility(View.GONE);
        // Both setup calls need views found above. setupSummaryDeals also needs appConfig from
        // onCreate to pick the deal layout.
        setupFrenchDisclaimer();
        setupSummaryDeals();

        if (KoinJavaComponent.<BrandConfig>get(BrandConfig.class).isHotelscombined()) {
            hotelDetailsPoliciesView = (HotelDetailsPoliciesView) mRootView.findViewById(R.id.hotelDetailsPoliciesView);
        }

        // The adapter is cleared and then fills its badges from savedInstanceState. On a fresh
        // start the block stays GONE until onSearchResult adds badges.
        if (badgeListBlock != null && !changeDatesEnabled()) {
            badgeAdapter = new HotelDetailsBadgeAdapter();
            badgeAdapter.clearBadges();
            badgeAdapter.fillState(savedInstanceState);

            final RecyclerView badgeList = (RecyclerView) mRootView.findViewById(R.id.badgeList);
            // Orientation and reverse layout come from the SEARCH_RESULT_DETAILS_SUMMARY badge
            // mode, the same mode whose free-slot count caps the badges in onSearchResult.
            badgeList.setLayoutManager(new LinearLayoutManager(getContext(), BadgeListMode.SEARCH_RESULT_DETAILS_SUMMARY.getLayoutOrientationMobileMode(), BadgeListMode.SEARCH_RESULT_DETAILS_SUMMARY.isInvertedListMobileMode()));
            badgeList.setAdapter(badgeAdapter);

            badgeListBlock.setVisibility(savedInstanceState != null && savedInstanceState.getBoolean(KEY_BADGE_LIST_BLOCK_VISIBLE, false) ? View.VISIBLE : View.GONE);
        }

        // The brand name is inserted into both hacker-stay strings, which do not change with the
        // response and so are set once here.
        hackerStayTitleText.setText(getString(R.string.HACKER_STAY_TITLE_NEW, getString(R.string.BRAND_NAME)));
        hackerStayExplanationText.setText(getString(R.string.HACKER_STAY_EXPLANATION_NEW, getString(R.string.BRAND_NAME)));
        hackerStayExplanation.setVisibility(savedInstanceState != null && savedInstanceState.getBoolean(KEY_HACKER_STAYS_EXPLANATION_VISIBLE, false) ? View.VISIBLE : View.GONE);

        // The restored teaser text is whatever onSaveInstanceState stored. With no Bundle it is an
        // empty string, and the teaser stays hidden until onSearchResult finds an underpriced
        // badge.
        underpricedTeaser.setVisibility(savedInstanceState != null && savedInstanceState.getBoolean(KEY_UNDERPRICED_TEASER_VISIBLE, false) ? View.VISIBLE : View.GONE);
        underpricedTeaserText.setText(savedInstanceState != null ? savedInstanceState.getString(KEY_UNDERPRICED_TEASER_TEXT) : "");
        // The icon view is optional in the layout, so the fixed drawable is set only when it
        // exists.
        if (underpricedTeaserIcon != null) {
            underpricedTeaserIcon.setImageResource(R.drawable.ic_badge_underpriced);
        }

        // The verdict visibility and text are restored only when both views exist, matching the
        // condition under which onSaveInstanceState writes them.
        if (pricePredictionVerdict != null && pricePredictionVerdictText != null) {
            pricePredictionVerdict.setVisibility(savedInstanceState != null && savedInstanceState.getBoolean(KEY_PRICE_PREDICTION_VISIBLE, false) ? View.VISIBLE : View.GONE);
            pricePredictionVerdictText.setText(savedInstanceState != null ? savedInstanceState.getString(KEY_PRICE_PREDICTION_TEXT) : "");
        }

        // The similar-hotels list is built only when both its header and list are in the layout.
        // reinitialize and onModular check the adapter as well, since it exists only in that case.
        if (similarHotelsHeader != null && similarHotelList != null) {
            similarHotelsAdapter = new SimilarHotelsAdapter();
            similarHotelList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            similarHotelList.setAdapter(similarHotelsAdapter);
            // One density-independent pixel rounded to whole pixels. For example, density 2.75
            // gives Math.round(2.75) = 3 px of gap between cards.
            final int topSpacing = Math.round(getResources().getDisplayMetrics().density);
            similarHotelList.addItemDecoration(
                    new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            // Items at layout position zero or below get no top offset, so the
                            // first card sits flush under the header and every later card gets
                            // topSpacing above it.
                            outRect.top = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() <= 0 ? 0 : topSpacing;
                        }
                    }
            );
            // The header and list share one saved flag, so they are always restored together.
            // onSaveInstanceState writes true only when both were visible.
            int visibility = savedInstanceState != null && savedInstanceState.getBoolean(KEY_SIMILAR_HOTELS_SECTION_VISIBLE, false) ? View.VISIBLE : View.GONE;
            similarHotelsHeader.setVisibility(visibility);
            similarHotelList.setVisibility(visibility);
        }

        // A null text, meaning no Bundle or no saved key, hides the explanation. Any stored
        // string, even an empty one, is shown.
        String priceModeText = savedInstanceState != null ? savedInstanceState.getString(KEY_PRICE_MODE_EXPLANATION_TEXT) : null;

        if (priceModeText == null) {
            priceModeExplanation.setVisibility(View.GONE);
        } else {
            priceModeExplanation.setText(priceModeText);
            priceModeExplanation.setVisibility(View.VISIBLE);
        }

        setupDatesPicker();
        // Registered after every view is bound, so the details, modular and search-result
        // callbacks never find their views missing.
        setupObservers();

        // The price alert view model is scoped to this fragment through the provider, so its state
        // lasts as long as the fragment and is not shared with the activity.
        priceAlertsToggleView = (DetailsPriceAlertsToggleView) findViewById(R.id.priceAlertToggleContainer);
        PriceAlertToggleViewModel priceAlertViewModel = ViewModelProviders.of(
                this, a::a).get(PriceAlertToggleViewModel.class);
        priceAlertsToggleView.setViewModel(priceAlertViewModel);
        return mRootView;
    }

    /**
     * Observers are bound to the view lifecycle owner, so they stop when the view is destroyed and
     * are registered again with the next onCreateView without piling up. Nothing is observed if
     * the fragment has no activity.
     */
    private void setupObservers() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activityModel = ViewModelProviders.of(activity).get(HotelDetailsViewModel.class);
            activityModel.getHotelDetails().observe(getViewLifecycleOwner(), this::onHotelDetails);
            activityModel.getHotelModular().observe(getViewLifecycleOwner(), this::onModular);
            activityModel.getSearchResult().observe(getViewLifecycleOwner(), this::onSearchResult);
        }
    }

    /**
     * appConfig must be read here, before onCreateView uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
        // The location store is observed with the fragment's own lifecycle, not the view's, so
        // onLocationFetched checks for the location view before forwarding.
        KoinJavaComponent.<CarsMapStore>get(CarsMapStore.class).observe(this, this::onLocationFetched);
    }

    /**
     * Passes destruction on to the location view, which may be null if onCreateView never ran.
     */
    @Override
    public void onDestroy() {
        if (hotelDetailsLocationView != null) {
            hotelDetailsLocationView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Resets the sections that depend on one hotel: teaser, hacker stay, disclaimers, deals and
     * similar hotels. The badge row, price prediction and price-mode text are left as they are
     * until the next callbacks replace them.
     */
    public void reinitialize() {
        hackerStayExplanation.setVisibility(View.GONE);
        underpricedTeaser.setVisibility(View.GONE);
        europeanTermsDisclaimerBanner.setVisibility(View.GONE);
        frenchTermsDisclaimerHeader.setVisibility(View.GONE);

        // Depending on the exploded-deals flag, this either shows the shimmer again or clears the
        // provider list.
        clearSummaryDeals();

        if (similarHotelsHeader != null && similarHotelList != null && similarHotelsAdapter != null) {
            similarHotelsHeader.setVisibility(View.GONE);
            similarHotelList.setVisibility(View.GONE);
            similarHotelsAdapter.clear();
        }
    }

    /**
     * Turns off the shimmer that openSignUpActivity switched on before opening the login screen.
     */
    void onLoginCancelled() {
        toggleExplodedDealsShimmerLoading(false);
    }

    /**
     * Shows the deals, disclaimers and member rates of the given details response.
     *
     * @param response the details response, which can be null
     */
    private void onHotelDetails(HotelDetailsResponse response) {
        // The current search request is passed to both deal layouts so each deal can be built
        // against it.
        final HotelSearchRequest activityResult = activityModel.getRequest();
        if (hotelDetailsLocationView != null) {
            hotelDetailsLocationView.readDetailsResponse(response);
        }
        // With exploded deals on, readExplodedDeals shows the deals and both disclaimers itself.
        // The else branch does the same for the provider list and also decides the hacker-stay
        // explanation.
        if(appConfig.Feature_Exploded_Hotel_Deals()) {
            readExplodedDeals(response, activityResult);
        } else {
            boolean showEuropeanTermsDisclaimer = false;
            boolean showFrenchTermsDisclaimer = false;
            if (response != null && response.getProviders() != null) {
                // Logos are assigned before setResponse, so the provider list renders rows that
                // already carry them.
                response.assignLogosToProviders();

                // Builds a map from each member-rate key to its title, skipping entries whose
                // title is null. For example, details {A: title X, B: no title} give {A: X}. The
                // map stays null when the feature is off or the response has no member-rate
                // details.
                Map<String, String> memberRateCopy = null;
                if (appConfig.Feature_Hotels_Member_Rates() && response.getMemberRateDetailsMap() != null && !response.getMemberRateDetailsMap().isEmpty()) {
                    memberRateCopy = new HashMap<>();
                    for (Map.Entry<String, HotelMemberRateDetails> detailsEntry : response.getMemberRateDetailsMap().entrySet()) {
                        if (detailsEntry.getValue().getTitle() != null) {
                            memberRateCopy.put(detailsEntry.getKey(), detailsEntry.getValue().getTitle());
                        }
                    }
                }

                // The boolean result decides whether the list, the price-mode explanation and
                // either disclaimer are shown.
                final boolean hasProviders = providers.setResponse(response, DEFAULT_PROVIDER_LIST, activityResult, isUserLoggedIn(), memberRateCopy);

                showEuropeanTermsDisclaimer = applicationSettings.isRankingCriteriaEuropeanTermsRequired() && hasProviders;
                showFrenchTermsDisclaimer = applicationSettings.isRankingCriteriaFrenchTermsRequired() && hasProviders;
                if (hasProviders) {
                    providers.setVisibility(View.VISIBLE);
                    // valueOf needs the stored setting to be an exact constant name. NIGHTLY_BASE
                    // selects the without-taxes explanation, and every other option selects the
                    // with-taxes one.
                    final HotelsPriceOption option = HotelsPriceOption.valueOf(applicationSettings.getSelectedHotelsPriceOption());
                    priceModeExplanation.setText(option == HotelsPriceOption.NIGHTLY_BASE ? R.string.HOTEL_DETAILS_PRICE_MODE_EXPLANATION_WITHOUT_TAXES : R.string.HOTEL_DETAILS_PRICE_MODE_EXPLANATION_WITH_TAXES);
                    priceModeExplanation.setVisibility(View.VISIBLE);
                } else {
                    providers.setVisibility(View.GONE);
                    priceModeExplanation.setVisibility(View.GONE);
                    priceModeExplanation.setText(null);
                }
            } else {
                // A null response or null provider list clears and hides the list. Both disclaimer
                // flags stay false, so the banner and header below are hidden.
                providers.clearResponse();
                providers.setVisibility(View.GONE);
                priceModeExplanation.setVisibility(View.GONE);
                priceModeExplanation.setText(null);
            }

            // European terms disclaimer
            if (showEuropeanTermsDisclaimer && getContext() != null) {
                // The context check above is needed because makeSpanTextClickable takes a context,
                // and getContext() is null once the fragment is detached.
                final String bannerText = getString(R.string.HOTEL_CMA_COMPLIANCE_BANNER, getString(R.string.BRAND_NAME));

                final CharSequence clickableBannerText = ViewUtils.makeSpanTextClickable(
                        getContext(),
                        bannerText,
                        new OpenCompanyUrlListener(
                                applicationSettings.getCompanyURL()
                        ),
                        R.style.HotelsCMADisclaimerReadMore
                );

                europeanTermsDisclaimerBannerText.setText(clickableBannerText);
                europeanTermsDisclaimerBanner.setVisibility(View.VISIBLE);
            } else {
                europeanTermsDisclaimerBanner.setVisibility(View.GONE);
            }

            // French terms disclaimer
            frenchTermsDisclaimerHeader.setVisibility(showFrenchTermsDisclaimer ? View.VISIBLE : View.GONE);

            // Hacker Stay
            hackerStayExplanation.setVisibility(HotelDetailsResponse.hasHackerStay(response) && !buildConfigHelper.isMomondo() ? View.VISIBLE : View.GONE);
        }

        // Runs for both deal layouts. A missing or unsuccessful response sets a null view model,
        // which clears the member-rates block.
        if (response != null && response.isSuccessful()) {
            memberRatesBinding.setViewModel(new MemberRatesItem(
                    response.getProviders(),
                    response.getMemberRateDetailsMap(),
                    getProviderDisplaysList(response),
                    true,
                    this::onViewMemberDealClicked));
        } else {
            memberRatesBinding.setViewModel(null);
        }
    }

    /**
     * Returns the first display list, or null when CollectionUtils reports the outer list empty,
     * so MemberRatesItem receives null instead of an index error.
     */
    private List<ProviderDisplayDataItem> getProviderDisplaysList(HotelDetailsResponse response) {
        List<List<ProviderDisplayDataItem>> displays = response.getProviderDisplays();
        return CollectionUtils.isEmpty(displays) ? null : displays.get(0);
    }

    /**
     * A null result is passed on as a null modular response, so each detail view and the
     * similar-hotels adapter get the same input and can clear themselves.
     */
    private void onModular(HotelModularResult modularResult) {
        HotelModularResponse modularResponse = modularResult == null ? null : modularResult.getModularResponse();
        hotelDetailsAmenitiesView.readModularResponse(modularResponse);
        hotelDetailsLocationView.readModularResponse(modularResponse);
        hotelDetailsOverviewView.readModularResponse(modularResponse);

        if (hotelDetailsPoliciesView != null) {
            hotelDetailsPoliciesView.readModularResponse(modularResponse);
        }
        // The header and list follow the adapter's count after it reads the result, so both hide
        // when no similar hotel matched.
        if (similarHotelsHeader != null && similarHotelList != null && similarHotelsAdapter != null) {
            similarHotelsAdapter.readModularResponseSimilarHotels(modularResult);
            similarHotelsHeader.setVisibility(similarHotelsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            similarHotelList.setVisibility(similarHotelsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The store can emit before or after the view exists, hence the null check on the location
     * view.
     */
    private void onLocationFetched(final Location location) {
        if (hotelDetailsLocationView != null) {
            hotelDetailsLocationView.onLocationFetched(location);
        }
    }

    /**
     * Scans the badges once. If several underpriced badges are present the last one wins, and any
     * secret deal badge sets the flag.
     */
    private void onSearchResult(HotelResult searchResultResponse) {
        UnderpricedBadge underpricedBadge = null;
        boolean secretDealBadge = false;
        if (searchResultResponse != null) {
            for (HotelBadge badge : searchResultResponse.getBadges()) {
                if (badge instanceof UnderpricedBadge) {
                    underpricedBadge = (UnderpricedBadge) badge;
                }
                if (badge instanceof SecretDealBadge) {
                    secretDealBadge = true;
                }
            }
        }
        if (underpricedBadge != null) {
            // The percentage from the badge is formatted into the teaser string.
            underpricedTeaserText.setText(getString(R.string.UNDERPRICED_HOTEL_TEASER, underpricedBadge.getPercentSavings()));
            underpricedTeaser.setVisibility(View.VISIBLE);
        } else {
            underpricedTeaser.setVisibility(View.GONE);
        }

        // The badge row is rebuilt from scratch on every result: the secret deal badge goes first,
        // then review badges in list order until the adapter reaches the mode's free slots. For
        // example, with three free slots and a secret deal, at most two review badges are added.
        if (badgeAdapter != null && !changeDatesEnabled()) {
            // start clean
            badgeAdapter.clearBadges();

            if (secretDealBadge) {
                badgeAdapter.addBadge(SecretDealBadge.INSTANCE);
            }

            List<String> trustYouList = searchResultResponse == null ? null : searchResultResponse.getTrustYouBadgeList();
            if (trustYouList != null) {
                // The slot check runs before each add, so the loop stops as soon as the row is
                // full, even with review strings left over.
                for (int index = 0; index < trustYouList.size() && badgeAdapter.getItemCount() < BadgeListMode.SEARCH_RESULT_DETAILS_SUMMARY.getFreeSlots(); ++index) {
                    badgeAdapter.addBadge(new TrustYouBadge(trustYouList.get(index)));
                }
            }

            // One notify after the batch of adds, then the block shows only if at least one badge
            // was added.
            badgeAdapter.notifyDataSetChanged();

            badgeListBlock.setVisibility(badgeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }

        final Context context = getContext();
        // The verdict text is turned into a verdict, and the verdict plus the prediction score
        // into a title. A null at any step hides the block.
        if (context != null && pricePredictionVerdict != null && pricePredictionVerdictText != null) {
            final PricePredictionVerdict verdict = searchResultResponse != null && searchResultResponse.getPredictionData() != null ?
                    PricePredictionVerdict.fromPredictionVerdictText(searchResultResponse.getPredictionData().getVerdict()) : null;
            final CharSequence title = verdict != null ? verdict.getDetailsPageTitle(context, searchResultResponse.getPredictionData().getScore()) : null;
            if (title != null) {
                pricePredictionVerdictText.setText(title);
                pricePredictionVerdict.setVisibility(View.VISIBLE);
            } else {
                pricePredictionVerdict.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the price alert toggle on its view.
     */
    void resetPriceAlertToggle() {
        priceAlertsToggleView.resetToggleState();
    }

    /**
     * Enables or disables the price alert toggle on its view.
     */
    void setPriceAlertToggleEnabled(boolean toggleEnabled) {
        priceAlertsToggleView.setToggleEnabled(toggleEnabled);
    }

    /**
     * Takes a View visibility constant for the whole price alert toggle.
     */
    void setPriceAlertToggleVisibility(int visibility) {
        priceAlertsToggleView.setVisibility(visibility);
    }

    /**
     * Provider-list taps are passed to the details activity with the summary tab's analytics key.
     * The cast holds only for hotel providers.
     */
    @Override
    public void onProviderListProviderClick(StreamingProvider provider) {
        getDetailsActivity().onProviderClick((HotelProvider) provider, HotelResultDetailsActivity.HotelDetailsTab.SUMMARY.getGoogleAnalyticsKey());
    }

    @Override
    public void onProviderListTaxesHintClick() {
        // not implemented
    }

    @Override
    public void onProviderListHeaderClick(final HeaderProviderDisplayDataItem headerItem) {
        // not implemented
    }

    @Override
    public void onProviderListWarningClick(final WarningProviderDisplayDataItem warningItem) {
        // not implemented
    }

    /**
     * Exploded-deal navigation items always send LONG_PROVIDER_LIST. Indices other than 0 and 1
     * come only from the provider list and swap its shown display list without asking the
     * activity.
     */
    @Override
    public void onProviderListNavigationClick(int index) {
        switch (index) {
            case LONG_PROVIDER_LIST:
                getDetailsActivity().onShowMoreRatesClick();
                break;
            case SHORT_PROVIDER_LIST:
                getDetailsActivity().onShowLessRatesClick();
                break;
            default:
                providers.setProviderDisplaysIndex(index);
                break;
        }
    }

    /**
     * Sends the disclaimer tap to the activity with the same summary-tab analytics key as provider
     * taps.
     */
    @Override
    public void onProviderListProviderDisclaimerClick(StreamingProvider provider) {
        getDetailsActivity().onProviderDisclaimerClick((HotelProvider) provider, HotelResultDetailsActivity.HotelDetailsTab.SUMMARY.getGoogleAnalyticsKey());
    }

    /**
     * One flag controls the dates picker, whether the badge row is built, and whether its
     * visibility is saved, so it must return the same value for the fragment's whole life.
     */
    private boolean changeDatesEnabled() {
        return appConfig.Feature_Change_Search_Dates_HDP();
    }

    /**
     * Every caller assumes the fragment is hosted by HotelResultDetailsActivity.
     */
    private HotelResultDetailsActivity getDetailsActivity() {
        return ContextUtils.castContextTo(getContext(), HotelResultDetailsActivity.class);
    }

    /**
     * With date changes enabled, a picker view is added to its container, and the price-mode
     * explanation is redirected to the view inside the dates area.
     */
    private void setupDatesPicker() {
        if (changeDatesEnabled()) {
            FrameLayout datesPickerContainer = mRootView.findViewById(R.id.datesPickerContainer);
            DatesPickerView datesPickerView = new DatesPickerView(getContext());
            datesPickerView.setViewModel(getDatesPickerViewModel());
            datesPickerContainer.setVisibility(View.VISIBLE);
            datesPickerContainer.addView(datesPickerView);
            priceModeExplanation = (TextView) findViewById(R.id.datesPriceModeExplanation);
        }
    }

    /**
     * The view model is scoped to the details activity, so the picker shares date state with
     * anything else reading it from that activity.
     */
    private DatesPickerViewModel getDatesPickerViewModel() {
        final DatesPickerViewModelFactory viewModelFactory = new DatesPickerViewModelFactory(getDetailsActivity().getApplication());

        return ViewModelProviders.of(getDetailsActivity(), viewModelFactory)
                .get(DatesPickerViewModel.class);
    }

    /**
     * The header text embeds the brand name, and the click captures the same disclaimer type that
     * the dialog later shows.
     */
    private void setupFrenchDisclaimer() {
        final DisclaimerHeaderViewModel disclaimer = DisclaimerType.RANKING_CRITERIA_FRENCH_TERMS;
        final TextView text = frenchTermsDisclaimerHeader.findViewById(R.id.header);
        text.setText(getString(disclaimer.getHeaderResId(), getString(R.string.BRAND_NAME)));
        frenchTermsDisclaimerHeader.setOnClickListener(view -> onFrenchTermsDisclaimerClick(view, disclaimer));
    }

    /**
     * The dialog is not shown here directly. A runnable that shows it is handed to the host's
     * addPendingAction, using the host's support fragment manager and a fixed tag.
     */
    private void onFrenchTermsDisclaimerClick(View view, DisclaimerHeaderViewModel disclaimer) {
        final PendingActionActivity pendingActionActivity = ContextUtils.castContextTo(view.getContext(), PendingActionActivity.class);
        pendingActionActivity.addPendingAction(() -> {
            final StreamingSearchResultDisclaimerDialog dialog = StreamingSearchResultDisclaimerDialog.with(disclaimer);
            dialog.show(
                    pendingActionActivity.getSupportFragmentManager(),
                    "StreamingSearchResultDisclaimerDialog.TAG"
            );
        });
    }

    /**
     * Static nested adapter with no reference to the fragment. Similar-hotel IDs come from the
     * modular response, full results are taken from the modular result's full list, and the item
     * count is the number of matched results.
     */
    private static class SimilarHotelsAdapter extends RecyclerView.Adapter<SimilarHotelViewHolder> {

        private final ArrayList<String> similarHotelIds = new ArrayList<>();

        private final ArrayList<HotelResult> similarHotelResults = new ArrayList<>();

        private void clear() {
            similarHotelIds.clear();
            similarHotelResults.clear();
            notifyDataSetChanged();
        }

        /**
         * Matched results keep the order of getAllResults, not the order of the IDs. For example,
         * IDs [B, A] and results [A, C, B] give [A, B].
         */
        private void readModularResponseSimilarHotels(HotelModularResult modularResult) {
            similarHotelIds.clear();
            HotelModularResponse modularResponse = modularResult == null ? null : modularResult.getModularResponse();
            if (modularResponse != null && modularResponse.getSimilarHotels() != null) {
                for (HotelModularSimilarHotel similarHotel : modularResponse.getSimilarHotels()) {
                    similarHotelIds.add(similarHotel.getHotelId());
                }
            }
            if (modularResult != null && modularResult.getAllResults() != null) {
                nightsCount = modularResult.getNumNights();
                roomsCount = modularResult.getNumRooms();
                currencyCode = modularResult.getCurrencyCode();
                if (!similarHotelIds.isEmpty()) {
                    similarHotelResults.clear();
                    for (HotelResult result : modularResult.getAllResults()) {
                        if (similarHotelIds.contains(result.getHotelId())) {
                            similarHotelResults.add(result);
                        }
                    }
                }
            }
            // Request, filter, sort and the stars flag are replaced on every call. They become
            // null or false when the result is null, and each bind uses them.
            request = modularResult == null ? null : modularResult.getRequest();
            filterData = modularResult == null ? null : modularResult.getFilterData();
            sort = modularResult == null ? null : modularResult.getSort();
            starsProhibited = modularResult != null && modularResult.isStarsProhibited();

            notifyDataSetChanged();
        }

        /**
         * Defaults used until the first modular result with a full result list arrives.
         */
        private int nightsCount = 0;
        private int roomsCount = 0;
        private String currencyCode = null;
        private HotelSearchRequest request;
        private HotelFilterData filterData;
        private HotelSortOption sort;
        private boolean starsProhibited;

        @Override
        public SimilarHotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            final View view = layoutInflater.inflate(R.layout.streamingsearch_hotels_details_similarhotels_hotellayout, parent, false);
            return new SimilarHotelViewHolder(view);
        }

        /**
         * Stars are hidden when either the whole search or this hotel prohibits them.
         */
        @Override
        public void onBindViewHolder(SimilarHotelViewHolder holder, int position) {
            final HotelResult hotelResult = similarHotelResults.get(position);
            holder.bindTo(hotelResult,
                    nightsCount,
                    roomsCount,
                    currencyCode,
                    request,
                    filterData,
                    sort,
                    starsProhibited || hotelResult.getStarsProhibited()
            );
        }

        @Override
        public int getItemCount() {
            return similarHotelResults.size();
        }
    }

    /**
     * Binds one similar-hotel card. Each bind rewrites every field, because recycled holders keep
     * the previous hotel's state.
     */
    private static class SimilarHotelViewHolder extends RecyclerView.ViewHolder {

        /**
         * Corner radius in dp, used only when building the rounded placeholder.
         */
        private static final int ROUNDED_CORNERS_RADIUS_DP = 4;

        private final ImageView thumbnail;
        private final TextView name;
        private final TextView reviewScore;
        private final TextView price;
        private final View savedBadge;
        private final TextView referenceLocation;
        private final Transformation maskTransformation;
        private final LinearLayout starsContainer;
        private final PropertyTypeBadge propertyTypeBadge;

        private SimilarHotelViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.reviewScore = (TextView) itemView.findViewById(R.id.reviewScore);
            this.price = (TextView) itemView.findViewById(R.id.price);
            this.savedBadge = itemView.findViewById(R.id.savedBadge);
            this.referenceLocation = (TextView) itemView.findViewById(R.id.referenceLocation);
            this.starsContainer = itemView.findViewById(R.id.starsContainer);
            this.propertyTypeBadge = itemView.findViewById(R.id.propertyBadge);

            // Only one brand configuration gets the mask transformation, built from the mask
            // view's setImageDrawable. For the others the field is null and Picasso loads the
            // image without transforming it.
            if (KoinJavaComponent.<BrandConfig>get(BrandConfig.class).isMomondo()) {
                ImageView mask = itemView.findViewById(R.id.mask);
                this.maskTransformation = new MaskTransformation(mask::setImageDrawable);
            } else {
                this.maskTransformation = null;
            }
        }

        private void bindTo(HotelResult hotelResult,
                            int nightsCount,
                            int roomsCount,
                            String currencyCode,
                            HotelSearchRequest request,
                            HotelFilterData filterData,
                            HotelSortOption sort,
                            boolean starsProhibited) {

            populateThumbnail(hotelResult);

            name.setText(hotelResult.getName());

            populateUserReviews(hotelResult);
            populatePrice(hotelResult, currencyCode, roomsCount, nightsCount);
            populatePropertyTypeBadge(hotelResult);

            // Hidden on every bind, so a recycled card never shows a saved badge.
            savedBadge.setVisibility(View.GONE);

            // The click listener is replaced on each bind and captures this hotel. It casts the
            // item view's context to the details activity, then records the tracking event.
            itemView.setOnClickListener(v -> {
                ((HotelResultDetailsActivity) itemView.getContext()).onSimilarHotelClick(hotelResult);
                HotelDetailsTracking.onSimilarHotelClick();
            });

            referenceLocation.setText(HotelReferenceLocations.getReferenceLocationText(itemView.getContext(), request, hotelResult, filterData, sort));

            // Uses the combined flag from onBindViewHolder, so a prohibition from either source
            // hides the stars.
            StarsRowHelper.populateStarsRowForHotelDetails(starsContainer, hotelResult.getStarCount(), starsProhibited, true);
        }

        private void populatePropertyTypeBadge(HotelResult hotelResult) {
            propertyTypeBadge.bind(
                    new PropertyTypeBadgeViewModel(
                            itemView.getContext(),
                            PropertyBadgeType.fromResultPropertyType(hotelResult.getPropertyType())
                    )
            );
        }

        /**
         * Resolves the relative path to a server URL, then rewrites its width and height numbers
         * to match the card. A hotel with no thumbnail path gets the placeholder instead of a
         * network load.
         */
        private void populateThumbnail(HotelResult hotelResult) {
            if (hotelResult != null && hotelResult.getThumbnailPath() != null) {
                String url;
                String thumbnailRelativeUrl = hotelResult.getThumbnailPath();
                String thumbnailUrl = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(thumbnailRelativeUrl);
                Matcher matcher = WIDTH_PATTERN.matcher(thumbnailUrl);
                if (matcher.matches()) {
                    // For the brand that sets the mask, the width is the screen width minus two
                    // small gaps, for example 1080 − 2 × 16 = 1048 px. Other brands use the fixed
                    // thumbnail size.
                    int thumbnailWidth = KoinJavaComponent.<BrandConfig>get(BrandConfig.class).isMomondo()
                            ? ViewUtils.getScreenWidth(itemView.getContext())
                            - (itemView.getResources().getDimensionPixelSize(R.dimen.gap_x_small) * 2)
                            : itemView.getResources().getDimensionPixelSize(R.dimen.hotelsearch_details_similar_hotel_card_thumbnail_size);

                    // Locale.US keeps the digits in ASCII whatever the device locale, so the
                    // number stays readable in the URL.
                    url = String.format(Locale.US, "%1$s%2$d%3$s", matcher.group(1), thumbnailWidth, matcher.group(2));
                } else {
                    url = thumbnailUrl;
                }

                // The height is applied to the URL that may already carry the new width, so both
                // parameters can be rewritten in turn. URLs without the key pass through
                // unchanged.
                Matcher heightMatcher = HEIGHT_PATTERN.matcher(url);
                if (heightMatcher.matches()) {
                    int thumbnailHeight = itemView.getResources().getDimensionPixelSize(KoinJavaComponent.<BrandConfig>get(BrandConfig.class).isMomondo()
                            ? R.dimen.hotelsearch_details_similar_hotel_card_height
                            : R.dimen.hotelsearch_details_similar_hotel_card_thumbnail_size);

                    url = String.format(Locale.US, "%1$s%2$d%3$s", heightMatcher.group(1), thumbnailHeight, heightMatcher.group(2));
                }

                // Picasso loads into the holder's ImageView, applying the mask transformation only
                // when one was created.
                RequestCreator requestCreator = Picasso.get().load(url);

                if (maskTransformation != null) {
                    requestCreator.transform(maskTransformation);
                }

                requestCreator.into(thumbnail);
            } else {
                thumbnail.setImageDrawable(getPlaceholder());
            }
        }

        /**
         * Other brands get the drawable unchanged. For the masked brand it is drawn onto a bitmap
         * of its own size, its corners are rounded with a transparent colour, and the result is
         * wrapped as a BitmapDrawable.
         */
        private Drawable getPlaceholder() {
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.no_hotel_placeholder);
            if (KoinJavaComponent.<BrandConfig>get(BrandConfig.class).isMomondo()) {
                if (drawable != null) {
                    Bitmap newBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    RoundedCornersTransformation roundedCornersTransformation = RoundedCornersTransformation.createWithDP(
                            ContextCompat.getColor(
                                    itemView.getContext(),
                                    R.color.transparent
                            ),
                            ROUNDED_CORNERS_RADIUS_DP
                    );
                    Bitmap finalBitmap = roundedCornersTransformation.transform(newBitmap);
                    // The intermediate bitmap is recycled once the transformation has produced
                    // finalBitmap.
                    newBitmap.recycle();
                    drawable = new BitmapDrawable(itemView.getResources(), finalBitmap);
                }
            }
            return drawable;
        }

        /**
         * A missing rating leaves the score INVISIBLE, so it keeps its space and cards line up. A
         * rating is floored before formatting, so 8.7 shows as 8.0 with its evaluation label.
         */
        private void populateUserReviews(HotelResult hotelResult) {
            reviewScore.setVisibility(hotelResult != null && hotelResult.getRatingData() != null ? View.VISIBLE : View.GONE);
            RatingData rating = hotelResult == null ? null : hotelResult.getRatingData();
            if (rating != null) {
                String evaluation = rating.getEvaluation();
                double floor = Math.floor(rating.getRating());
                reviewScore.setText(KoinJavaComponent.<AppStrings>get(AppStrings.class).getString(R.string.HOTEL_REVIEW_SCORE_TEXT, evaluation, floor));
                reviewScore.setVisibility(View.VISIBLE);
            } else {
                reviewScore.setText("");
                reviewScore.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * A null hotel clears and hides the price. Otherwise the price is computed for the stored
         * rooms and nights and rounded in the selected price option's currency format.
         */
        private void populatePrice(HotelResult hotelResult, String currencyCode, int roomsCount, int nightsCount) {
            if (hotelResult == null) {
                price.setText("");
                price.setVisibility(View.GONE);
            } else {
                Context context = itemView.getContext();
                String priceText = CurrencyPreferences.getHotelsPriceOption().getRoundedDisplayPrice(context, hotelResult.generatePrice(roomsCount, nightsCount), currencyCode, StringUtils.hasText(hotelResult.getPhoneNumber()));
                // The template is applied only when the text contains a digit, so wording without
                // a number is shown as it is.
                if (priceText != null && priceText.matches(".*[0-9]+.*")) {
                    priceText = KoinJavaComponent.<AppStrings>get(AppStrings.class).getString(R.string.HOTEL_SEARCH_DETAILS_SIMILAR_HOTEL_PRICE_TEXT, priceText);
                }
                price.setText(priceText);
            }
        }
    }

    /**
     * Nothing happens when the fragment has no fragment manager, meaning it is not attached.
     */
    private void onViewMemberDealClicked(HotelDetailsMemberRateDialogArguments args) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            HotelDetailsMemberRateDialog dialogFragment = HotelDetailsMemberRateDialog.createDialog(args);
            dialogFragment.show(
                    fm,
                    TAG_MEMBER_DEALS_POPUP
            );
        }
    }

    /**
     * Flag on: the provider list is hidden, the flat adapter is created, and the shimmer covers
     * the list until the first response. Flag off: this fragment becomes the provider list's click
     * listener.
     */
    private void setupSummaryDeals() {
        if(appConfig.Feature_Exploded_Hotel_Deals()) {
            providers.setVisibility(View.GONE);
            explodedDealsContainer.setVisibility(View.VISIBLE);
            explodedDealsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            explodedDealsAdapter = new DefaultItemAdapter<>();
            explodedDealsRecyclerView.setAdapter(explodedDealsAdapter);
            toggleExplodedDealsShimmerLoading(true);
        } else {
            providers.setListClickListener(this);
            providers.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must see the same flag value as setupSummaryDeals, because explodedDealsAdapter exists only
     * in the flag-on path.
     */
    private void clearSummaryDeals() {
        if(appConfig.Feature_Exploded_Hotel_Deals()) {
            explodedDealsAdapter.notifyDataSetChanged();
            toggleExplodedDealsShimmerLoading(true);
        }
        else {
            providers.clearResponse();
        }
    }

    /**
     * Builds the flat deal list from the first display list. Navigation rows become show-more
     * items, provider rows become deal items, and other row types are skipped.
     */
    private void readExplodedDeals(HotelDetailsResponse response, HotelSearchRequest request) {
        final Context context = getContext();
        if(context != null && response != null && !CollectionUtils.isEmpty(response.getProviderDisplays())) {
            final List<ListItem> deals = new ArrayList<>();
            boolean explodedDealsFound = false;
            // Example: rows [PROVIDER, PROVIDER, NAVIGATION] for a logged-out user whose cheapest
            // deal is private give [banner, deal, deal, show-more].
            for(ProviderDisplayDataItem item : response.getProviderDisplays().get(DEFAULT_PROVIDER_LIST)) {
                switch (item.getType()) {
                    case NAVIGATION:
                        final String text = ((NavigationProviderDisplayDataItem) item).getText();
                        // The callback returns null because the item expects a function with a
                        // return value. Every navigation item asks for the long list.
                        deals.add(new NavigationDealItem(text, () -> {
                            onProviderListNavigationClick(LONG_PROVIDER_LIST);
                            return null;
                        }));
                        break;
                    case PROVIDER:
                        deals.add(getDealItem(response, item, request, context));
                        explodedDealsFound = true;
                        break;
                }
            }

            // The banner goes first and only into a non-empty list, so it never shows alone.
            if(!deals.isEmpty() && shouldShowPrivateDealsBanner(response)) {
                deals.add(0, new PrivateDealBannerItem(() -> {
                    openSignUpActivity();
                    return null;
                }));
            }

            explodedDealsAdapter.updateItems(deals);

            // Both disclaimers depend on at least one provider row, so navigation rows alone never
            // show them.
            boolean showEuropeanTermsDisclaimer = applicationSettings.isRankingCriteriaEuropeanTermsRequired() && explodedDealsFound;
            boolean showFrenchTermsDisclaimer = applicationSettings.isRankingCriteriaFrenchTermsRequired() && explodedDealsFound;
            // European terms disclaimer
            if (showEuropeanTermsDisclaimer) {

                final CharSequence clickableBannerText = ViewUtils.makeSpanTextClickable(
                        context,
                        getString(R.string.HOTEL_CMA_COMPLIANCE_BANNER, getString(R.string.BRAND_NAME)),
                        new OpenCompanyUrlListener(
                                applicationSettings.getCompanyURL()
                        ),
                        R.style.HotelsCMADisclaimerReadMore
                );

                europeanTermsDisclaimerBannerText.setText(clickableBannerText);
                europeanTermsDisclaimerBanner.setVisibility(View.VISIBLE);
            } else {
                europeanTermsDisclaimerBanner.setVisibility(View.GONE);
            }

            // French terms disclaimer
            frenchTermsDisclaimerHeader.setVisibility(showFrenchTermsDisclaimer ? View.VISIBLE : View.GONE);
        }

        // Any non-null response removes the shimmer, even one with no deals. A null response
        // leaves the shimmer showing.
        if(response != null) {
            toggleExplodedDealsShimmerLoading(false);
        }
    }

    /**
     * All four must hold: the cheapest rate is private, the user is logged out, the private price
     * type is enabled, and secret deals are not revealed.
     */
    private boolean shouldShowPrivateDealsBanner(HotelDetailsResponse response) {
        return response.isCheapestPrivate() &&
                !isUserLoggedIn() &&
                PriceTypeUtils.isPriceTypeEnabled(PriceType.PV) &&
                !appConfig.Feature_Reveal_Secret_Deals();
    }

    /**
     * Assumes the host is a PendingActionActivity. The shimmer is turned on until new details
     * arrive or onLoginCancelled turns it off.
     */
    private void openSignUpActivity() {
        LoginSignupActivity.showLoginSignup((PendingActionActivity) getContext(), LoginSource.HOTEL_PRIVATE_DEALS);
        toggleExplodedDealsShimmerLoading(true);
    }

    /**
     * The display row's index selects the provider from response.getProviders(). The local list
     * shadows the fragment's providers field.
     */
    private ListItem getDealItem(HotelDetailsResponse response, ProviderDisplayDataItem item, HotelSearchRequest request, Context context) {
        final int providerIndex = ((ProviderProviderDisplayDataItem) item).getIndex();
        List<HotelProvider> providers = response.getProviders();
        HotelProvider detailsProvider = providers.get(providerIndex);

        boolean isPrivateDeal = false;
        // A single private deal badge is enough to lock the deal, which then opens sign-up when
        // tapped.
        for(HotelBadge providerBadge : detailsProvider.getBadges()) {
            if (providerBadge instanceof PrivateDealBadge) {
                isPrivateDeal = true;
                break;
            }
        }

        if(isPrivateDeal) {
            return new PrivateLockedDealItem(detailsProvider, () -> { openSignUpActivity(); return null; });
        } else {
            // The member-rate title is looked up by provider code only with the member-rates
            // feature on, and is null otherwise.
            Map<String, HotelMemberRateDetails> detailsMap = appConfig.Feature_Hotels_Member_Rates() ?
                    response.getMemberRateDetailsMap() : null;
            HotelMemberRateDetails details = detailsMap == null ? null : detailsMap.get(detailsProvider.getProviderCode());
            String title = details == null ? null : details.getTitle();

            return new HotelProviderItem(detailsProvider, request, title, context, providerListProvider -> {
                onProviderListProviderClick(providerListProvider);
                return null;
            });
        }
    }

    /**
     * Acts only for one brand configuration, switching between the shimmer and the deal list. For
     * other brands the list stays visible throughout.
     */
    private void toggleExplodedDealsShimmerLoading(boolean shouldShow) {
        if(KoinJavaComponent.<BrandConfig>get(BrandConfig.class).isHotelscombined()) {
            explodedDealsRecyclerView.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
            explodedDealsShimmerLoadingView.setState(shouldShow);
        }
    }

    /**
     * Forwards the pending state to the provider list.
     */
    public void setTripApprovalPending() {
        providers.setTripApprovalPending();
    }

    /**
     * Trip approval requests from the provider list go to the details activity.
     */
    @Override
    public void onTripApprovalRequested(String reportId) {
        getDetailsActivity().onTripApprovalRequested(reportId);
    }

    /**
     * Saves exactly what onCreateView reads back: visibilities as booleans and texts as strings.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_HACKER_STAYS_EXPLANATION_VISIBLE, hackerStayExplanation.getVisibility() == View.VISIBLE);
        outState.putBoolean(KEY_UNDERPRICED_TEASER_VISIBLE, underpricedTeaser.getVisibility() == View.VISIBLE);
        outState.putString(KEY_UNDERPRICED_TEASER_TEXT, underpricedTeaserText.getText().toString());
        // Written as false when date changes are enabled, which matches onCreateView skipping the
        // badge block in that case.
        outState.putBoolean(KEY_BADGE_LIST_BLOCK_VISIBLE, !changeDatesEnabled() && badgeListBlock != null && badgeListBlock.getVisibility() == View.VISIBLE);
        outState.putBoolean(KEY_SIMILAR_HOTELS_SECTION_VISIBLE, similarHotelList != null && similarHotelsHeader != null && similarHotelList.getVisibility() == View.VISIBLE && similarHotelsHeader.getVisibility() == View.VISIBLE);

        if (badgeAdapter != null) {
            badgeAdapter.storeState(outState);
        }

        if (pricePredictionVerdict != null && pricePredictionVerdictText != null) {
            outState.putBoolean(KEY_PRICE_PREDICTION_VISIBLE, pricePredictionVerdict.getVisibility() == View.VISIBLE);
            outState.putString(KEY_PRICE_PREDICTION_TEXT, pricePredictionVerdictText.getText().toString());
        }
        // Always stored as a string, empty when the text was cleared, so a restore after saving
        // never takes the null branch in onCreateView.
        outState.putString(KEY_PRICE_MODE_EXPLANATION_TEXT, priceModeExplanation.getText().toString());
    }
}
