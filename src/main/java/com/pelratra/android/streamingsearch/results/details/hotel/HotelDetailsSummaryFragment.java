/*
 * Renders the summary tab of a stay's details screen: booking deals, disclaimers, badges, teasers,
 * member-rate banners, modular content sections and a list of similar stays. onCreateView inflates
 * the layout, binds the views and restores the visibilities saved in the bundle. onActivityCreated
 * then gets the HotelDetailsViewModel from the activity's store, prepares the deal list and
 * subscribes to that model's LiveData streams, and each stream's handler updates its own group of
 * views. Deals appear in one of two modes chosen by activityModel.showExplodedBookingOption(): the
 * ProviderListRecyclerView, or an ItemAdapter of deal items. While loading, a shimmer placeholder
 * stands in for whichever of the two lists is active.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.tracking.ResultDetailsTracker;
import com.pelratra.android.appbase.ui.binding.ItemAdapter;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.views.ShimmerLoadingView;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.location.LocationLiveData;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.UrlUtil;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource;
import com.pelratra.android.databinding.DatesPickerBinding;
import com.pelratra.android.databinding.DatesPickerWithUnavailableHotelBinding;
import com.pelratra.android.databinding.HotelDetailsMemberRatesBinding;
import com.pelratra.android.hotels.filters.viewmodel.RankingCriteriaTerms;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.HotelDealType;
import com.pelratra.android.search.hotels.model.HotelMemberRateDetails;
import com.pelratra.android.search.hotels.model.HotelPriceOption;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.HotelReviewSummary;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSort;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.search.hotels.model.freebies.FreeCancellationBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateLockedBadge;
import com.pelratra.android.search.hotels.model.freebies.UnderpricedBadge;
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
import com.pelratra.android.streamingsearch.results.details.hotel.deals.HotelProviderDealItem;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateDealBannerViewModel;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.ProviderCashBackItem;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.SummaryNavigationViewModel;
import com.pelratra.android.streamingsearch.results.details.hotel.preferred.HotelDetailsPreferredIntroView;
import com.pelratra.android.streamingsearch.results.details.hotel.preferred.HotelDetailsPressCoverageView;
import com.pelratra.android.streamingsearch.results.details.hotel.preferred.HotelDetailsTopAmenitiesView;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel;
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaDialog;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelResultViewHolder2;
import com.pelratra.android.streamingsearch.results.list.hotel.ReadMoreSpan;
import com.pelratra.android.streamingsearch.results.list.hotel.SecretDealHelper;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.HotelResultBadgeLayout;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.PropertyTypeBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.card.PropertyTypeHeader;
import com.pelratra.android.v1.pricetype.PricePredictionVerdict;
import com.pelratra.android.v1.pricetype.PriceTypeUtilsKt;
import com.pelratra.android.v1.pricetype.StarRatingViews;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.PhotoGalleryTracking;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

/**
 * Registers itself as the ProviderListClickListener of the provider list, so taps on rows come
 * back here and are mostly forwarded to the hosting HotelResultDetailsActivity.
 */
public class HotelDetailsSummaryFragment extends BaseFragment implements ProviderListClickListener {

    public static final String TAG = "HotelResultDetailsSummaryFragment";
    /**
     * Fragment tag under which onViewMemberDealClicked shows the member-rate dialog.
     */
    private static final String TAG_MEMBER_DEALS_POPUP = "HotelResultDetailsSummaryFragment.TAG_MEMBER_DEALS_POPUP";

    /**
     * Bundle keys for UI state that onSaveInstanceState writes and onCreateView reads back. Each
     * visibility key is read with a default of false, so a missing key restores its view as GONE.
     */
    private static final String KEY_HACKER_STAYS_EXPLANATION_VISIBLE = "HotelResultDetailsSummaryFragment.KEY_HACKER_STAYS_EXPLANATION_VISIBLE";
    private static final String KEY_UNDERPRICED_TEASER_VISIBLE = "HotelResultDetailsSummaryFragment.KEY_UNDERPRICED_TEASER_VISIBLE";
    private static final String KEY_UNDERPRICED_TEASER_TEXT = "HotelResultDetailsSummaryFragment.KEY_UNDERPRICED_TEASER_TEXT";
    private static final String KEY_PRICE_PREDICTION_VISIBLE = "HotelResultDetailsSummaryFragment.KEY_PRICE_PREDICTION_VISIBLE";
    private static final String KEY_PRICE_PREDICTION_TEXT = "HotelResultDetailsSummaryFragment.KEY_PRICE_PREDICTION_TEXT";
    private static final String KEY_SIMILAR_HOTELS_SECTION_VISIBLE = "HotelResultDetailsSummaryFragment.KEY_SIMILAR_HOTELS_SECTION_VISIBLE";

    /**
     * Indexes into HotelDetailsResponse.getProviderDisplays(), which is a list of display lists.
     * Index 0, the short list, is what this tab renders, and both values double as the navigation
     * codes that onProviderListNavigationClick handles.
     */
    private static final int SHORT_PROVIDER_LIST = 0;
    private static final int LONG_PROVIDER_LIST = 1;
    private static final int DEFAULT_PROVIDER_LIST = SHORT_PROVIDER_LIST;

    /**
     * Captures everything up to and including width followed by the escaped equals sign, then
     * everything after the digits, so populateThumbnail can swap only the number. The leading .+
     * needs at least one character before the parameter name, and matches() must cover the whole
     * URL.
     */
    private static final Pattern WIDTH_PATTERN = Pattern.compile("(.+width\\x3D)[0-9]+(.*)");
    private static final Pattern HEIGHT_PATTERN = Pattern.compile("(.+height\\x3D)[0-9]+(.*)");

    /**
     * Modular content sections; onModular hands each of them the same HotelModularResponse, which
     * may be null.
     */
    private HotelDetailsLocationView hotelDetailsLocationView;
    private HotelDetailsOverviewView hotelDetailsOverviewView;
    private HotelDetailsAmenitiesView hotelDetailsAmenitiesView;
    private StaysDetailsAmenitiesSection staysDetailsAmenitiesSection;
    private StaysDetailsGroupedAmenitiesSection staysDetailsGroupedAmenitiesSection;

    /**
     * Deal list used when the exploded option is off; the explodedDeals views take its place when
     * it is on.
     */
    private ProviderListRecyclerView providers;
    private View explodedDealsContainer;
    private RecyclerView explodedDealsRecyclerView;
    /**
     * Assigned only in the exploded branch of setupSummaryDeals, so it stays null while the plain
     * provider list is in use. hasNoResults therefore returns false until this adapter exists.
     */
    private ItemAdapter<ListItem> explodedDealsAdapter;
    /**
     * Shown when the provider list has no rows; its text fields are filled from the modular
     * overview by readModularResponse.
     */
    private View noResultsNotice;
    private TextView noResultsNoticeHotelName;
    private TextView noResultsNoticeHotelLocalName;
    private TextView noResultsNoticeContact;
    private TextView noResultsNoticeHotelAddress;
    /**
     * Looked up only when buildConfigHelper reports the matching build flavor, so it is null
     * otherwise and its one use in onModular is null-checked.
     */
    private HotelDetailsPoliciesView hotelDetailsPoliciesView;
    private SimilarHotelsAdapter similarHotelsAdapter;

    /**
     * memberRatesBinding receives the HotelMemberRateBanners model from onHotelDetails. Both
     * date-picker bindings share datesPickerViewModel, which is attached in onActivityCreated.
     */
    private HotelDetailsMemberRatesBinding memberRatesBinding;
    private DatesPickerBinding datesPickerBinding;
    private DatesPickerWithUnavailableHotelBinding datesPickerWithUnavailableHotelDisplayBinding;
    /**
     * Scoped to this fragment. onHotelDetails and readExplodedDeals post to it whether providers
     * exist and whether the unavailable-stay text should show.
     */
    private HotelDetailsHeaderViewModel datesPickerViewModel;

    private View europeanTermsDisclaimerBanner;
    private TextView europeanTermsDisclaimerBannerText;
    private View frenchTermsDisclaimerHeader;

    private View hackerStayExplanation;

    private View underpricedTeaser;
    private TextView underpricedTeaserText;
    private ImageView underpricedTeaserIcon;

    /**
     * Serves as the adapter of badgeList. It is created only when the layout contains
     * badgeListBlock, so every use checks it for null.
     */
    private HotelSummaryBadgesFragment badgeAdapter;
    private View badgeListBlock;

    private RecyclerView similarHotelList;
    private TextView similarHotelsHeader;
    private View pricePredictionVerdict;
    private TextView pricePredictionVerdictText;

    private View privateDealsTeaser;
    private DetailsPriceAlertsToggleView priceAlertsToggleView;

    private ShimmerLoadingView shimmerLoadingView;

    private HotelDetailsTopAmenitiesView hotelDetailsTopAmenitiesView;
    private HotelDetailsPressCoverageView hotelDetailsPressCoverageView;
    private HotelDetailsPreferredIntroView hotelDetailsPreferredIntroView;

    /**
     * Taken from the activity's view model store and assigned in onActivityCreated. Every handler,
     * and toggleShimmerLoading, reads it and so must run after that assignment.
     */
    private HotelDetailsViewModel activityModel;
    /**
     * Resolved from Koin when the fragment is constructed, before any lifecycle callback.
     */
    private final LocationLiveData locationLiveData = KoinJavaComponent.<LocationLiveData>get(LocationLiveData.class);
    private final AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
    private final ResultDetailsTracker vestigoSearchDetailsTracker = KoinJavaComponent.<ResultDetailsTracker>get(ResultDetailsTracker.class);

    /**
     * Local copy of activityModel.showExplodedBookingOption(), starting at FALSE. Each value it
     * emits, even a repeated one, makes onExplodedBookingOptionChange rebuild the deal views and
     * re-render the latest details.
     */
    private final MutableLiveData<Boolean> showExplodedBookingOption = new MutableLiveData<>(Boolean.FALSE);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the bindings created in onCreateView. Both date pickers get this one model, so they
        // read the same LiveData values.
        datesPickerViewModel = new ViewModelProvider(this).get(HotelDetailsHeaderViewModel.class);
        datesPickerBinding.setModel(datesPickerViewModel);
        // Tied to the view lifecycle, so the model's LiveData stops driving the layout once the
        // view is destroyed.
        datesPickerBinding.setLifecycleOwner(getViewLifecycleOwner());

        datesPickerWithUnavailableHotelDisplayBinding.setModel(datesPickerViewModel);
        datesPickerWithUnavailableHotelDisplayBinding.setLifecycleOwner(getViewLifecycleOwner());

        // The toggle model lives in this fragment's store. HotelDetailsViewModel comes from the
        // activity's store and is shared with anything else that resolves it there.
        PriceAlertToggleViewModel priceAlertToggleViewModel = koinViewModel(this, PriceAlertToggleViewModel.class);
        activityModel = koinViewModel(requireActivity(), HotelDetailsViewModel.class);
        priceAlertsToggleView.setViewModel(priceAlertToggleViewModel, activityModel);

        // Order matters. setupSummaryDeals reads activityModel and calls toggleShimmerLoading,
        // which needs it too. The observers attached next can fire at once with cached values, so
        // the deal views must already be set up.
        setupSummaryDeals();
        setupObservers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observed with the fragment's own lifecycle, not the view's, so a location can arrive
        // while no view exists. onLocationFetched null-checks the location view for that case.
        locationLiveData.observe(this, this::onLocationFetched);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches the returned root itself.
        mRootView = inflater.inflate(R.layout.hotel_details_summary_fragment, container, false);

        providers = mRootView.findViewById(R.id.providers);
        explodedDealsContainer = mRootView.findViewById(R.id.explodedDealsContainer);
        explodedDealsRecyclerView = mRootView.findViewById(R.id.explodedDealsRecyclerView);
        shimmerLoadingView = mRootView.findViewById(R.id.shimmerLoading);
        europeanTermsDisclaimerBanner = mRootView.findViewById(R.id.europeanTermsDisclaimerBanner);
        europeanTermsDisclaimerBannerText = europeanTermsDisclaimerBanner.findViewById(R.id.bannerText);
        frenchTermsDisclaimerHeader = mRootView.findViewById(R.id.frenchTermsDisclaimerHeader);
        hackerStayExplanation = mRootView.findViewById(R.id.hackerStayExplanation);
        hotelDetailsLocationView = mRootView.findViewById(R.id.hotelDetailsLocationView);
        hotelDetailsOverviewView = mRootView.findViewById(R.id.hotelDetailsOverviewView);
        hotelDetailsAmenitiesView = mRootView.findViewById(R.id.hotelDetailsAmenitiesView);
        staysDetailsAmenitiesSection = mRootView.findViewById(R.id.staysDetailsAmenitiesSection);
        staysDetailsGroupedAmenitiesSection = mRootView.findViewById(R.id.staysDetailsGroupedAmenitiesSection);
        hotelDetailsPreferredIntroView = mRootView.findViewById(R.id.hotelDetailsPreferredIntroView);
        hotelDetailsTopAmenitiesView = mRootView.findViewById(R.id.hotelDetailsTopAmenitiesView);
        hotelDetailsPressCoverageView = mRootView.findViewById(R.id.hotelDetailsPressCoverageView);
        noResultsNotice = mRootView.findViewById(R.id.noResultsNotice);
        noResultsNoticeHotelName = noResultsNotice.findViewById(R.id.hotelName);
        noResultsNoticeHotelLocalName = noResultsNotice.findViewById(R.id.hotelLocalName);
        noResultsNoticeHotelAddress = noResultsNotice.findViewById(R.id.hotelAddress);
        noResultsNoticeContact = noResultsNotice.findViewById(R.id.contact);
        underpricedTeaser = mRootView.findViewById(R.id.underpricedTeaser);
        underpricedTeaserText = mRootView.findViewById(R.id.underpricedTeaserText);
        underpricedTeaserIcon = mRootView.findViewById(R.id.underpricedTeaserIcon);
        badgeListBlock = mRootView.findViewById(R.id.badgeListBlock);
        pricePredictionVerdict = mRootView.findViewById(R.id.pricePredictionVerdict);
        pricePredictionVerdictText = mRootView.findViewById(R.id.pricePredictionVerdictText);
        similarHotelsHeader = mRootView.findViewById(R.id.similarHotelsHeader);
        similarHotelList = mRootView.findViewById(R.id.similarHotelList);
        privateDealsTeaser = mRootView.findViewById(R.id.privateDealsTeaser);
        TextView hackerStayTitleText = mRootView.findViewById(R.id.hackerStayTitleText);
        TextView hackerStayExplanationText = mRootView.findViewById(R.id.hackerStayExplanationText);

        memberRatesBinding = HotelDetailsMemberRatesBinding.bind(mRootView.findViewById(R.id.memberRates));
        datesPickerBinding = DatesPickerBinding.bind(mRootView.findViewById(R.id.datesPicker));
        datesPickerWithUnavailableHotelDisplayBinding = DatesPickerWithUnavailableHotelBinding.bind(mRootView.findViewById(R.id.datesPicker_with_unavailable_hotel_display));

        // Both disclaimers start hidden; onHotelDetails or readExplodedDeals show them only when
        // the settings require them and deals exist. LinkMovementMethod lets the clickable span
        // added later respond to taps.
        europeanTermsDisclaimerBanner.setVisibility(View.GONE);
        europeanTermsDisclaimerBannerText.setMovementMethod(LinkMovementMethod.getInstance());

        frenchTermsDisclaimerHeader.setVisibility(View.GONE);
        setupFrenchDisclaimer();

        // The policies view is bound for one build flavor only; in other builds the field stays
        // null.
        if (buildConfigHelper.isHotelscombined()) {
            hotelDetailsPoliciesView = mRootView.findViewById(R.id.hotelDetailsPoliciesView);
        }

        // The badge block is optional in the layout. When present, the adapter is cleared and then
        // refilled from the saved bundle, and the list's orientation and inversion come from the
        // SEARCH_RESULT_DETAILS_SUMMARY badge layout.
        if (badgeListBlock != null) {
            badgeAdapter = new HotelSummaryBadgesFragment();
            badgeAdapter.clearBadges();
            badgeAdapter.fillState(savedInstanceState);
            RecyclerView badgeList = (RecyclerView) mRootView.findViewById(R.id.badgeList);
            badgeList.setLayoutManager(new LinearLayoutManager(getContext(), HotelResultBadgeLayout.SEARCH_RESULT_DETAILS_SUMMARY.getLayoutOrientationMobileMode(), HotelResultBadgeLayout.SEARCH_RESULT_DETAILS_SUMMARY.isInvertedListMobileMode()));
            badgeList.setAdapter(badgeAdapter);
        }

        // Both texts insert the brand name. The Feature_Stay_Renaming flag picks which of the two
        // explanation strings is used.
        hackerStayTitleText.setText(getString(R.string.HACKER_STAY_TITLE_NEW, getString(R.string.BRAND_NAME)));
        hackerStayExplanationText.setText(
                getString(
                        appConfig.Feature_Stay_Renaming() ? R.string.HACKER_STAY_EXPLANATION : R.string.HACKER_STAY_EXPLANATION_NEW,
                        getString(R.string.BRAND_NAME)
                )
        );


        // Restores the saved visibility. On a first creation, with a null bundle, it starts hidden
        // until onHotelDetails decides.
        hackerStayExplanation.setVisibility(savedInstanceState != null && savedInstanceState.getBoolean(KEY_HACKER_STAYS_EXPLANATION_VISIBLE, false) ? View.VISIBLE : View.GONE);

        noResultsNotice.setVisibility(View.GONE);

        // On a first creation the underpriced teaser text is an empty string. If the key is
        // missing, getString returns null, which TextView also shows as empty.
        underpricedTeaser.setVisibility(savedInstanceState != null && savedInstanceState.getBoolean(KEY_UNDERPRICED_TEASER_VISIBLE, false) ? View.VISIBLE : View.GONE);
        underpricedTeaserText.setText(savedInstanceState != null ? savedInstanceState.getString(KEY_UNDERPRICED_TEASER_TEXT) : "");
        // The icon is optional in the layout, so it is only set when found.
        if (underpricedTeaserIcon != null) {
            underpricedTeaserIcon.setImageResource(R.drawable.ic_badge_underpriced);
        }
        // The price prediction views are optional; the same pair check guards onSaveInstanceState
        // and onSearchResult.
        if (pricePredictionVerdict != null && pricePredictionVerdictText != null) {
            pricePredictionVerdict.setVisibility(savedInstanceState != null && savedInstanceState.getBoolean(KEY_PRICE_PREDICTION_VISIBLE, false) ? View.VISIBLE : View.GONE);
            pricePredictionVerdictText.setText(savedInstanceState != null ? savedInstanceState.getString(KEY_PRICE_PREDICTION_TEXT) : "");
        }
        if (similarHotelsHeader != null && similarHotelList != null) {
            // The header string follows the same renaming flag as the other stay and hotel texts.
            similarHotelsHeader.setText(appConfig.Feature_Stay_Renaming() ? R.string.STAY_RESULT_DETAIL_SCREEN_DETAILS_LABEL_SIMILAR : R.string.HOTEL_RESULT_DETAIL_SCREEN_DETAILS_LABEL_SIMILAR);
            similarHotelsAdapter = new SimilarHotelsAdapter();

            similarHotelList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            similarHotelList.setAdapter(similarHotelsAdapter);
            // About one dp rounded to whole pixels. A density of 2.625 rounds to 3, so every item
            // after the first gets a 3 px top gap and the first gets none.
            final int density = Math.round(getResources().getDisplayMetrics().density);
            similarHotelList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.top = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() > 0 ? density : 0;
                }
            });

            // The header and list share one saved flag, so the section is always restored as a
            // whole.
            int similarHotelListVisibility = savedInstanceState != null && savedInstanceState.getBoolean(KEY_SIMILAR_HOTELS_SECTION_VISIBLE, false) ? View.VISIBLE : View.GONE;
            similarHotelsHeader.setVisibility(similarHotelListVisibility);
            similarHotelList.setVisibility(similarHotelListVisibility);
        }

        // The toggle view is found here but receives its view models only in onActivityCreated.
        priceAlertsToggleView = (DetailsPriceAlertsToggleView) findViewById(R.id.priceAlertToggleContainer);

        setScrollListener();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // The location view needs explicit teardown; it is null-checked because it is only set
        // once onCreateView has run.
        if (hotelDetailsLocationView != null) {
            hotelDetailsLocationView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onProviderListNavigationClick(int providerListIndex) {
        // Indexes 0 and 1 are navigation rows that move the activity to its short or long rate
        // list. Any other index switches the provider list itself to that display list.
        switch (providerListIndex) {
            case SHORT_PROVIDER_LIST:
                getDetailsActivity().onShowLessRatesClick();
                break;

            case LONG_PROVIDER_LIST:
                // The tap reference may be unset. In that case the expand is tracked with a null
                // position and a null source.
                Pair<Integer, VestigoStayResultDetailsTapSource> tappedResult = activityModel.getVestigoTapReference().getValue();
                Integer position = tappedResult == null ? null : tappedResult.first;
                VestigoStayResultDetailsTapSource tapSource = tappedResult == null ? null : tappedResult.second;
                vestigoSearchDetailsTracker.trackStaysDetailsExpandRates(activityModel.getHotelId(), position, tapSource);
                getDetailsActivity().onShowMoreRatesClick();
                break;

            default:
                providers.setProviderDisplaysIndex(providerListIndex);
                break;
        }
    }

    @Override
    public void onProviderListProviderClick(StreamingProvider provider) {
        // Forwards the provider together with the summary tab's analytics key.
        getDetailsActivity().onProviderClick((HotelProvider) provider, HotelResultDetailsActivity.HotelDetailsTab.SUMMARY.getGoogleAnalyticsKey());
    }

    @Override
    public void onProviderListProviderDisclaimerClick(StreamingProvider provider) {
        // Same forwarding as a provider tap, but for the provider's disclaimer.
        getDetailsActivity().onProviderDisclaimerClick((HotelProvider) provider, HotelResultDetailsActivity.HotelDetailsTab.SUMMARY.getGoogleAnalyticsKey());
    }

    /**
     * Warning rows have no action on this tab.
     */
    @Override
    public void onProviderListWarningClick(WarningProviderDisplayDataItem warningItem) {

    }

    /**
     * Header rows have no action on this tab.
     */
    @Override
    public void onProviderListHeaderClick(HeaderProviderDisplayDataItem headerItem) {

    }

    /**
     * The taxes hint has no action on this tab.
     */
    @Override
    public void onProviderListTaxesHintClick() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves what onCreateView restores. Visibilities and texts are read straight from the
        // views, so they match the last rendered state.
        outState.putBoolean(KEY_HACKER_STAYS_EXPLANATION_VISIBLE, hackerStayExplanation.getVisibility() == View.VISIBLE);
        outState.putBoolean(KEY_UNDERPRICED_TEASER_VISIBLE, underpricedTeaser.getVisibility() == View.VISIBLE);
        outState.putString(KEY_UNDERPRICED_TEASER_TEXT, underpricedTeaserText.getText().toString());
        // True only when both similar-stay views exist and are both visible.
        outState.putBoolean(KEY_SIMILAR_HOTELS_SECTION_VISIBLE, similarHotelList != null && similarHotelsHeader != null && similarHotelList.getVisibility() == View.VISIBLE && similarHotelsHeader.getVisibility() == View.VISIBLE);
        if (badgeAdapter != null) {
            // The badge adapter writes its own entries into the same bundle that fillState reads
            // back.
            badgeAdapter.storeState(outState);
        }
        // Saved only when both prediction views exist, matching the check on restore.
        if (pricePredictionVerdict != null && pricePredictionVerdictText != null) {
            outState.putBoolean(KEY_PRICE_PREDICTION_VISIBLE, pricePredictionVerdict.getVisibility() == View.VISIBLE);
            outState.putString(KEY_PRICE_PREDICTION_TEXT, pricePredictionVerdictText.getText().toString());
        }
    }

    @Override
    public void onTripApprovalRequested(String tacoPrtl) {
        // Forwards the tacoPrtl string unchanged to the host activity.
        getDetailsActivity().onTripApprovalRequested(tacoPrtl);
    }

    private void onTopAmenitiesCarouselScroll(View topAmenitiesCarousel, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Runs on every scroll change. shouldTrackTopAmenitiesCarouselView looks at the carousel
        // and the scroll view and decides whether to record a view for the current hotel id.
        if (activityModel.shouldTrackTopAmenitiesCarouselView(topAmenitiesCarousel, v)) {
            activityModel.trackTopAmenitiesCarouselSeen(activityModel.getHotelId());
        }
    }

    private void onFrenchTermsDisclaimerHeaderClick(DisclaimerHeaderViewModel headerDisclaimerViewModel, View v) {
        onFrenchTermsDisclaimerClick(v, headerDisclaimerViewModel);
    }

    /**
     * Triggered by the model's reinitialize event; the Unit value carries no data.
     */
    private void onReinitializeRequested(Unit aVoid) {
        reinitialize();
    }

    /**
     * Gives the location view the latest result position and tap source for its tracking; a null
     * pair becomes two nulls.
     */
    private void onVestigoTapReferenceChanged(Pair<Integer, VestigoStayResultDetailsTapSource> vestigoTapReference) {
        if (hotelDetailsLocationView != null) {
            Integer position = vestigoTapReference == null ? null : vestigoTapReference.first;
            VestigoStayResultDetailsTapSource tapSource = vestigoTapReference == null ? null : vestigoTapReference.second;
            String hotelId = activityModel.getHotelId();
            hotelDetailsLocationView.setVestigoTapReference(position, hotelId, tapSource);
        }
    }

    private void onPriceAlertsToggleVisibilityChanged(Integer visibility) {
        // A null visibility hides the toggle; any other value is used directly as a View
        // visibility constant such as View.VISIBLE.
        priceAlertsToggleView.setVisibility(visibility == null ? View.GONE : visibility);
    }

    private void onResetPriceAlertToggleRequested(Unit v) {
        priceAlertsToggleView.resetToggleState();
    }

    private void onPriceAlertsToggleEnabledChanged(Boolean isEnabled) {
        // A null value counts as disabled.
        priceAlertsToggleView.setToggleEnabled(isEnabled == null ? false : isEnabled);
    }

    private void onLoginCompleted(Unit v) {
        // Once login completes, hides the teaser whose tap opens login.
        privateDealsTeaser.setVisibility(View.GONE);
    }

    private void onTripApprovalPendingRequested(Unit v) {
        // Tells the provider list that trip approval is pending.
        providers.setTripApprovalPending();
    }

    private void onLoginCancelled(Unit v) {
        // Removes the shimmer that openSignUpActivity showed when the login flow started.
        toggleShimmerLoading(false);
    }

    private void clearSummaryDeals() {
        // In exploded mode the adapter is redrawn and the shimmer covers the list until
        // readExplodedDeals supplies new items. Otherwise the provider list drops its response.
        if (activityModel.showExplodedBookingOption()) {
            explodedDealsAdapter.notifyDataSetChanged();
            toggleShimmerLoading(true);
        } else {
            providers.clearResponse();
        }
    }

    private ListItem getDealItem(HotelDetailsResponse response, ProviderDisplayDataItem providerDisplay,
                                 @Nullable HotelSearchRequest request, Context context) {
        // providerDisplay must be a provider row; its index selects the matching entry in
        // response.getProviders().
        int providerIndex = ((ProviderProviderDisplayDataItem) providerDisplay).getIndex();
        HotelProvider hotelProvider = response.getProviders().get(providerIndex);
        boolean isPrivate = false;
        // A PrivateLockedBadge marks the deal as locked. Such a deal becomes a cash-back item
        // whose action starts sign-up instead of opening the provider.
        for (HotelBadge hotelBadge : hotelProvider.getBadges()) {
            if (hotelBadge instanceof PrivateLockedBadge) {
                isPrivate = true;
                break;
            }
        }
        if (isPrivate) {
            return new ProviderCashBackItem(hotelProvider, this::onSignUpRequested, context);
        }

        // Member-rate titles are looked up by provider code, and only when the feature flag is on.
        // With no map or no entry for the code, the title is null.
        Map<String, HotelMemberRateDetails> memberRates = appConfig.Feature_Hotels_Member_Rates() ? response.getMemberRateDetailsMap() : null;
        HotelMemberRateDetails memberRateDealDetails = memberRates == null ? null : memberRates.get(hotelProvider.getProviderCode());
        String memberRateTitle = memberRateDealDetails == null ? null : memberRateDealDetails.getTitle();
        return new HotelProviderDealItem(hotelProvider, request, memberRateTitle, context, this::onExplodedProviderClick);
    }

    @Nullable
    private HotelResultDetailsActivity getDetailsActivity() {
        return ContextUtils.castContextTo(getContext(), HotelResultDetailsActivity.class);
    }

    @Nullable
    private List<ProviderDisplayDataItem> getProviderDisplaysList(HotelDetailsResponse response) {
        // Returns the short display list at index 0, or null when the response has no display
        // lists.
        List<List<ProviderDisplayDataItem>> providerDisplays = response.getProviderDisplays();
        return !CollectionUtils.isEmpty(providerDisplays) ? providerDisplays.get(DEFAULT_PROVIDER_LIST) : null;
    }

    private boolean hasNoResults() {
        // The summary has no results when the providers list is hidden and empty
        // (also when showExplodeBookingOption, the shimmer has finished loading and has disappeared)
        return providers.getVisibility() == View.GONE && explodedDealsAdapter != null &&
                explodedDealsAdapter.getItemCount() == 0 && shimmerLoadingView != null &&
                shimmerLoadingView.getVisibility() == View.GONE;
    }

    /**
     * The signature matches a Kotlin function type returning Unit, and null is returned in place
     * of the Unit instance.
     */
    private Unit onSignUpRequested() {
        openSignUpActivity();
        return null;
    }

    /**
     * Exploded deal taps reuse the provider-list path, so both modes open a provider in the same
     * way.
     */
    private Unit onExplodedProviderClick(HotelProvider provider) {
        onProviderListProviderClick(provider);
        return null;
    }

    private void onPrivateDealsTeaserClick(View v) {
        // Opens login with the private-deals variant.
        LoginSignupActivity.showLoginSignup(getActivity(), LoginSignupVariant.HOTEL_PRIVATE_DEALS);
    }

    private void onExplodedBookingOptionChange(final Boolean isExploded) {
        // Re-running setupSummaryDeals builds a new exploded adapter when needed and shows the
        // shimmer. The latest response cached in getHotelDetailsResponse is then replayed, so the
        // chosen list is filled again.
        setupSummaryDeals();

        if (activityModel.getHotelDetailsResponse().getValue() != null) {
            onHotelDetails(activityModel.getHotelDetailsResponse().getValue().getDetailsResponse());
        }
    }

    private void onFrenchTermsDisclaimerClick(View v, DisclaimerHeaderViewModel headerDisclaimerViewModel) {
        // The dialog is passed to the activity's addPendingAction instead of being shown straight
        // away.
        NavigationDrawerActivity activity = ContextUtils.castContextTo(v.getContext(), NavigationDrawerActivity.class);
        activity.addPendingAction(() -> RankingCriteriaDialog.with(headerDisclaimerViewModel)
                .show(activity.getSupportFragmentManager(), "StreamingSearchResultDisclaimerDialog.TAG"));
    }

    private void onHotelDetails(HotelDetailsResponse hotelDetails) {
        HotelSearchRequest hotelSearchRequest = activityModel.getRequest();
        // Stays false unless the plain provider list reports rows.
        boolean hasResults = false;

        if (hotelDetailsLocationView != null) {
            // The location view reads the details in both deal modes.
            hotelDetailsLocationView.readDetailsResponse(hotelDetails);
        }

        if (activityModel.showExplodedBookingOption()) {
            // Handle the exploded deals rendering
            readExplodedDeals(hotelDetails, hotelSearchRequest);

        } else {
            boolean isFrenchTermsDisclaimerHeaderVisible;
            boolean isEuropeanTermsDisclaimerHeaderVisible;

            if (hotelDetails != null && hotelDetails.getProviders() != null) {
                hotelDetails.assignLogosToProviders();

                Map<String, String> memberDealsProviderNames = null;
                // With a map of A titled X and B untitled, the result holds only A mapped to X. It
                // stays null when the flag is off or the map is empty, and a map whose titles are
                // all null yields an empty but non-null map.
                if (appConfig.Feature_Hotels_Member_Rates() && hotelDetails.getMemberRateDetailsMap() != null && !hotelDetails.getMemberRateDetailsMap().isEmpty()) {
                    memberDealsProviderNames = new HashMap<>();
                    for (Map.Entry<String, HotelMemberRateDetails> memberRatesDetail : hotelDetails.getMemberRateDetailsMap().entrySet()) {
                        if (memberRatesDetail.getValue().getTitle() != null) {
                            memberDealsProviderNames.put(memberRatesDetail.getKey(), memberRatesDetail.getValue().getTitle());
                        }
                    }
                }

                // setResponse reports whether any provider rows were shown. Both disclaimers and
                // the dates-picker flag follow that result.
                hasResults = providers.setResponse(hotelDetails, DEFAULT_PROVIDER_LIST, hotelSearchRequest, isUserLoggedIn(), memberDealsProviderNames);
                isEuropeanTermsDisclaimerHeaderVisible = applicationSettings.isRankingCriteriaEuropeanTermsRequired() && hasResults;
                isFrenchTermsDisclaimerHeaderVisible = applicationSettings.isRankingCriteriaFrenchTermsRequired() && hasResults;
                // postValue hands the value to the main thread later, so the dates picker updates
                // after this method returns.
                datesPickerViewModel.getDetailsResponseAvailableWithProviders().postValue(hasResults);

                if (hasResults) {
                    // The Summary tab is rendering the providers list
                    toggleShimmerLoading(false);
                    noResultsNotice.setVisibility(View.GONE);
                    datesPickerViewModel.getUnavailableHotelDisplayTextVisible().postValue(false);
                    // The private-deals teaser is shown only to logged-out users when the cheapest
                    // deal is private.
                    if (hotelDetails.isCheapestPrivate() && !isUserLoggedIn()) {
                        privateDealsTeaser.setVisibility(View.VISIBLE);
                        privateDealsTeaser.setOnClickListener(this::onPrivateDealsTeaserClick);
                    }
                } else {
                    // No rows: the shimmer stops, the no-results notice and the unavailable-stay
                    // text appear, and the private teaser is hidden.
                    toggleShimmerLoading(false);
                    noResultsNotice.setVisibility(View.VISIBLE);
                    datesPickerViewModel.getUnavailableHotelDisplayTextVisible().postValue(true);
                    privateDealsTeaser.setVisibility(View.GONE);
                }
            } else {
                // A null response, or one without providers, counts as still loading. The list is
                // cleared, the shimmer shown and both disclaimers hidden.
                providers.clearResponse();
                toggleShimmerLoading(true);

                isEuropeanTermsDisclaimerHeaderVisible = false;
                isFrenchTermsDisclaimerHeaderVisible = false;
            }

            // The context is checked because makeSpanTextClickable needs one. The banner text
            // takes the brand name and a ReadMoreSpan for the company URL in the
            // HotelsCMADisclaimerReadMore style.
            if (isEuropeanTermsDisclaimerHeaderVisible && getContext() != null) {
                String terms = getString(R.string.HOTEL_CMA_COMPLIANCE_BANNER_V2, getString(R.string.BRAND_NAME));
                SpannableStringBuilder spanText = ViewUtils.makeSpanTextClickable(getContext(), terms, new ReadMoreSpan(
                                applicationSettings.getCompanyURL()),
                        R.style.HotelsCMADisclaimerReadMore);
                europeanTermsDisclaimerBannerText.setText(spanText);
                europeanTermsDisclaimerBanner.setVisibility(View.VISIBLE);
            } else {
                europeanTermsDisclaimerBanner.setVisibility(View.GONE);
            }
            frenchTermsDisclaimerHeader.setVisibility(isFrenchTermsDisclaimerHeaderVisible ? View.VISIBLE : View.GONE);
            // The hacker-stay explanation appears when the response reports a hacker stay, except
            // on one build flavor checked through buildConfigHelper.
            hackerStayExplanation.setVisibility(hotelDetails != null && hotelDetails.hasHackerStay() && !buildConfigHelper.isMomondo() ? View.VISIBLE : View.GONE);
        }

        // Member-rate banners are built in both deal modes whenever the response succeeded.
        // Otherwise the binding's model is set to null so earlier banners disappear.
        if (hotelDetails != null && hotelDetails.isSuccessful()) {
            HotelMemberRateBanners viewModel = new HotelMemberRateBanners(hotelDetails.getProviders(),
                    hotelDetails.getMemberRateDetailsMap(),
                    getProviderDisplaysList(hotelDetails),
                    true,
                    this::onMemberRateBannerClick);
            HotelResultDetailsActivity detailsActivity = getDetailsActivity();
            // The banner is tracked only when at least one banner exists and the host activity
            // resolved.
            if (!viewModel.getMemberRateBanners().isEmpty() && detailsActivity != null) {
                detailsActivity.trackMemberRateBanner();
            }
            memberRatesBinding.setViewModel(viewModel);
        } else {
            memberRatesBinding.setViewModel(null);
        }
    }

    private void onLocationFetched(Location location) {
        // Location can arrive before the view exists; see onCreate.
        if (hotelDetailsLocationView != null) {
            hotelDetailsLocationView.onLocationFetched(location);
        }
    }

    private void onModular(@Nullable HotelModularData data) {
        // A null data or modular response is still passed to every section as null.
        HotelModularResponse modularResponse = data == null ? null : data.getModularResponse();

        // A hotel id is taken only when the modular response and the request's location both
        // exist; otherwise the top amenities view gets null.
        String hotelId = data != null && data.getModularResponse() != null && data.getRequest().getLocation() != null ? data.getRequest().getLocation().getHotelId() : null;

        // Unlike the policies view, these sections are called without null checks, so each must be
        // present in the layout.
        hotelDetailsAmenitiesView.readModularResponse(modularResponse);
        staysDetailsAmenitiesSection.readModularResponse(modularResponse, this);
        staysDetailsGroupedAmenitiesSection.readModularResponse(modularResponse, this);
        hotelDetailsLocationView.readModularResponse(modularResponse);
        hotelDetailsOverviewView.readModularResponse(modularResponse);
        hotelDetailsPreferredIntroView.readModularResponse(modularResponse);
        hotelDetailsTopAmenitiesView.readModularResponse(modularResponse, hotelId);
        hotelDetailsPressCoverageView.readModularResponse(modularResponse);

        if (hotelDetailsPoliciesView != null) {
            hotelDetailsPoliciesView.readModularResponse(modularResponse);
        }

        if (similarHotelsHeader != null && similarHotelList != null && similarHotelsAdapter != null) {
            // The similar-stay cards receive the current tap reference so their taps can be
            // tracked against the source result.
            Pair<Integer, VestigoStayResultDetailsTapSource> tappedResult = activityModel.getVestigoTapReference().getValue();
            Integer resultPosition = tappedResult == null ? null : tappedResult.first;
            VestigoStayResultDetailsTapSource tapSource = tappedResult == null ? null : tappedResult.second;
            similarHotelsAdapter.readModularResponseSimilarHotels(data, activityModel.getHotelId(), resultPosition, tapSource);
            // Both the header and the list follow the adapter's count, so an empty match set hides
            // the whole section.
            similarHotelsHeader.setVisibility(similarHotelsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            similarHotelList.setVisibility(similarHotelsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }

        if (data != null && data.getModularResponse() != null && data.getModularResponse().isSuccessful()) {
            // modularResponse loaded successfully, fill the No Results notice with the Hotel Overview
            readModularResponse(modularResponse);
            if (hasNoResults()) {
                // Force the visibility to VISIBLE if state is "no results"
                noResultsNotice.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onSearchResult(@Nullable StayResult result) {
        // Scans every badge. If several UnderpricedBadge entries exist the last one wins, and any
        // FreeCancellationBadge sets the flag.
        UnderpricedBadge underpricedBadge = null;
        boolean freeCancellationListHasItem = false;

        if (result != null) {
            for (HotelBadge badge : result.getBadges()) {
                if (badge instanceof UnderpricedBadge) {
                    underpricedBadge = (UnderpricedBadge) badge;
                }
                if (badge instanceof FreeCancellationBadge) {
                    freeCancellationListHasItem = true;
                }
            }
            // Republishing the exploded flag on each non-null result triggers
            // onExplodedBookingOptionChange, which rebuilds the deal views and re-renders the
            // latest details.
            updateExplodedBookingOption();
        }

        if (underpricedBadge != null) {
            // The teaser text takes the badge's percent savings in either the stay or the hotel
            // wording.
            underpricedTeaserText.setText(getString(appConfig.Feature_Stay_Renaming() ? R.string.UNDERPRICED_STAY_TEASER : R.string.UNDERPRICED_HOTEL_TEASER, underpricedBadge.getPercentSavings()));
            underpricedTeaser.setVisibility(View.VISIBLE);
        } else {
            underpricedTeaser.setVisibility(View.GONE);
        }

        if (badgeAdapter != null) {
            // Badges are rebuilt from scratch for each result, free cancellation first.
            badgeAdapter.clearBadges();

            if (freeCancellationListHasItem) {
                badgeAdapter.addBadge(FreeCancellationBadge.INSTANCE);
            }

            List<String> trustYouBadgeList = result == null ? null : result.getTrustYouBadgeList();

            if (trustYouBadgeList != null) {
                // The loop stops at the layout's free-slot count, and that count includes the
                // free-cancellation badge. With 3 free slots and free cancellation present, at
                // most 2 of the result's listed badges are added.
                for (int i = 0; i < trustYouBadgeList.size() && badgeAdapter.getItemCount() < HotelResultBadgeLayout.SEARCH_RESULT_DETAILS_SUMMARY.getFreeSlots(); i++) {
                    badgeAdapter.addBadge(new TrustYouBadge(trustYouBadgeList.get(i)));
                }
            }

            badgeAdapter.notifyDataSetChanged();
            // The whole block hides when no badge was added.
            badgeListBlock.setVisibility(badgeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }

        Context context = getContext();
        if (context != null && pricePredictionVerdict != null && pricePredictionVerdictText != null) {
            // A verdict is derived only when prediction data exists. A null verdict, or a null
            // title for its score, hides the section.
            PricePredictionVerdict verdict = result != null && result.getPredictionData() != null ? PricePredictionVerdict.fromPredictionVerdictText(result.getPredictionData().getVerdict()) : null;
            CharSequence verdictText = verdict == null ? null : verdict.getDetailsPageTitle(context, result.getPredictionData().getScore());
            if (verdictText != null) {
                pricePredictionVerdictText.setText(verdictText);
                pricePredictionVerdict.setVisibility(View.VISIBLE);
            } else {
                pricePredictionVerdict.setVisibility(View.GONE);
            }
        }
    }

    private void onViewMemberDealClicked(HotelDetailsMemberRateDialogArguments arguments) {
        // getFragmentManager() is null when the fragment is not attached; no dialog is shown then.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            DialogFragment dialog = MemberRateDialog.createDialog(arguments);
            dialog.show(fragmentManager, TAG_MEMBER_DEALS_POPUP);
        }
    }

    private void openSignUpActivity() {
        // Shows the shimmer once login is launched. onLoginCancelled hides it again, and
        // onLoginCompleted hides the private-deals teaser.
        LoginSignupActivity.showLoginSignup((NavigationDrawerActivity) getContext(), LoginSignupVariant.HOTEL_PRIVATE_DEALS);
        toggleShimmerLoading(true);
    }

    private Unit onMemberRateBannerClick(HotelDetailsMemberRateDialogArguments arguments, Context context) {
        // An exception from the cast is sent to crash reporting instead of propagating. Tracking
        // is then skipped, but the dialog still opens.
        HotelDetailsHost host;
        try {
            host = ContextUtils.castContextTo(context, HotelDetailsHost.class);
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
            host = null;
        }
        if (host != null) {
            host.trackMemberRateDetail();
        }
        onViewMemberDealClicked(arguments);
        return null;
    }

    private Unit onShowMoreRatesRequested() {
        // Takes the same path as a tap on the long-list navigation row: it tracks the expand and
        // asks the activity for more rates.
        onProviderListNavigationClick(LONG_PROVIDER_LIST);
        return null;
    }

    private void readExplodedDeals(@Nullable HotelDetailsResponse response, HotelSearchRequest hotelSearchRequest) {
        Context context = getContext();
        // Runs only with a context and a response that has display lists; the short list at index
        // 0 is walked in order.
        if (context != null && response != null && !CollectionUtils.isEmpty(response.getProviderDisplays())) {
            String navigationTitle = "";
            boolean hasDeals = false;
            List<ListItem> items = new ArrayList<>();
            for (ProviderDisplayDataItem displayDataItem : response.getProviderDisplays().get(DEFAULT_PROVIDER_LIST)) {

                // Provider rows become deal items and navigation rows become a show-more entry
                // carrying their text. Rows of any other type are skipped.
                switch (displayDataItem.getType()) {
                    case PROVIDER:
                        items.add(getDealItem(response, displayDataItem, hotelSearchRequest, context));
                        hasDeals = true;
                        break;
                    case NAVIGATION:
                        navigationTitle = ((NavigationProviderDisplayDataItem) displayDataItem).getText();
                        items.add(new SummaryNavigationViewModel(navigationTitle, this::onShowMoreRatesRequested));
                        break;
                }
            }
            // The private-deals banner is inserted at the top, but only when at least one other
            // item exists.
            if (!items.isEmpty() && shouldShowPrivateDealsBanner(response)) {
                items.add(0, new PrivateDealBannerViewModel(this::onExplodedSignUpRequested));
            }
            // hasDeals is set only by provider rows, so a list with nothing but navigation rows
            // counts as having no deals for the dates picker and the disclaimers.
            datesPickerViewModel.getDetailsResponseAvailableWithProviders().postValue(hasDeals);
            explodedDealsAdapter.updateItems(items);

            boolean isEuropeanTermsDisclaimerHeaderVisible = applicationSettings.isRankingCriteriaEuropeanTermsRequired() && hasDeals;
            boolean isFrenchTermsDisclaimerHeaderVisible = applicationSettings.isRankingCriteriaFrenchTermsRequired() && hasDeals;

            if (isEuropeanTermsDisclaimerHeaderVisible) {
                String terms = getString(R.string.HOTEL_CMA_COMPLIANCE_BANNER_V2, getString(R.string.BRAND_NAME));
                SpannableStringBuilder spanText = ViewUtils.makeSpanTextClickable(context, terms, new ReadMoreSpan(
                                applicationSettings.getCompanyURL()),
                        R.style.HotelsCMADisclaimerReadMore);
                europeanTermsDisclaimerBannerText.setText(spanText);
                europeanTermsDisclaimerBanner.setVisibility(View.VISIBLE);
            } else {
                europeanTermsDisclaimerBanner.setVisibility(View.GONE);
            }
            frenchTermsDisclaimerHeader.setVisibility(isFrenchTermsDisclaimerHeaderVisible ? View.VISIBLE : View.GONE);
        }
        // Any non-null response ends the shimmer, even one with no display lists that left the
        // adapter unchanged.
        if (response != null) {
            toggleShimmerLoading(false);
        }
    }

    private void readModularResponse(@Nullable HotelModularResponse response) {
        // Called from onModular only after a successful modular response, which it relies on for a
        // non-null overview.
        String name = response.getOverview().getName();
        noResultsNoticeHotelName.setText(name);
        noResultsNoticeHotelName.setVisibility(View.VISIBLE);
        String localName = response.getOverview().getLocalName();
        // The local name is shown only when it is non-empty and differs from the main name, so the
        // same name never appears twice.
        if (!StringUtils.isEmpty(localName) && !localName.equals(name)) {
            noResultsNoticeHotelLocalName.setText(localName);
            noResultsNoticeHotelLocalName.setVisibility(View.VISIBLE);
        } else {
            noResultsNoticeHotelLocalName.setVisibility(View.GONE);
        }
        if (StringUtils.hasText(response.getOverview().getDisplayAddress())) {
            noResultsNoticeHotelAddress.setText(response.getOverview().getDisplayAddress());
            noResultsNoticeHotelAddress.setVisibility(View.VISIBLE);
        } else {
            noResultsNoticeHotelAddress.setVisibility(View.GONE);
        }
        // The contact line prefers a phone number. Otherwise it shows the website's domain, which
        // needs both a URL and its hash because onUrlClicked passes both; with neither, the line
        // is hidden.
        if (StringUtils.hasText(response.getOverview().getPhone())) {
            noResultsNoticeContact.setText(response.getOverview().getPhone());
            noResultsNoticeContact.setOnClickListener(v -> onPhoneClicked(response, v));
            noResultsNoticeContact.setVisibility(View.VISIBLE);
        } else if (StringUtils.hasText(response.getOverview().getUrl()) && StringUtils.hasText(response.getOverview().getUrlHash())) {
            noResultsNoticeContact.setText(UrlUtil.getDomain(response.getOverview().getUrl()));
            noResultsNoticeContact.setOnClickListener(v -> onUrlClicked(response, v));
            noResultsNoticeContact.setVisibility(View.VISIBLE);
        } else {
            noResultsNoticeContact.setVisibility(View.GONE);
        }
    }

    private void reinitialize() {
        // Hides every section that a later response must turn on again before the deal list is
        // cleared.
        hackerStayExplanation.setVisibility(View.GONE);
        underpricedTeaser.setVisibility(View.GONE);
        europeanTermsDisclaimerBanner.setVisibility(View.GONE);
        frenchTermsDisclaimerHeader.setVisibility(View.GONE);
        clearSummaryDeals();
        // The similar-stay section is emptied as well as hidden, so the next modular response
        // starts from no cards.
        if (similarHotelsHeader != null && similarHotelList != null && similarHotelsAdapter != null) {
            similarHotelsHeader.setVisibility(View.GONE);
            similarHotelList.setVisibility(View.GONE);
            similarHotelsAdapter.clear();
        }
    }

    private void setScrollListener() {
        // The scroll view is optional; without it, carousel views are never tracked.
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.hotel_summary_scrollview);
        if (scrollView != null) {
            View topAmenitiesCarousel = findViewById(R.id.hotelDetailsTopAmenitiesView);
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onTopAmenitiesCarouselScroll(topAmenitiesCarousel, v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    private void setupFrenchDisclaimer() {
        // The French terms header uses a fixed terms model. Its header text inserts the brand
        // name, and a tap opens the ranking-criteria dialog.
        final DisclaimerHeaderViewModel headerDisclaimerViewModel = RankingCriteriaTerms.RANKING_CRITERIA_FRENCH_TERMS;
        TextView header = frenchTermsDisclaimerHeader.findViewById(R.id.header);
        header.setText(getString(headerDisclaimerViewModel.getHeaderResId(), getString(R.string.BRAND_NAME)));
        frenchTermsDisclaimerHeader.setOnClickListener(v -> onFrenchTermsDisclaimerHeaderClick(headerDisclaimerViewModel, v));
    }

    private void setupObservers() {
        // Returns without observing when detached. Every subscription is tied to the view
        // lifecycle, so handlers only run while the views exist.
        if (getActivity() == null) {
            return;
        }

        // getHotelDetails feeds onHotelDetails, while onExplodedBookingOptionChange reads the
        // separate getHotelDetailsResponse value.
        activityModel.getHotelDetails().observe(getViewLifecycleOwner(), this::onHotelDetails);
        activityModel.getHotelModular().observe(getViewLifecycleOwner(), this::onModular);
        activityModel.getHotelSearchResult().observe(getViewLifecycleOwner(), this::onSearchResult);
        activityModel.getVestigoTapReference().observe(getViewLifecycleOwner(), this::onVestigoTapReferenceChanged);
        // The initial FALSE is delivered once the view starts, which runs setupSummaryDeals a
        // second time and renders any cached details.
        showExplodedBookingOption.observe(getViewLifecycleOwner(), this::onExplodedBookingOptionChange);
        activityModel.getPriceAlertsToggleVisibility().observe(getViewLifecycleOwner(), this::onPriceAlertsToggleVisibilityChanged);
        activityModel.getResetPriceAlertToggle().observe(getViewLifecycleOwner(), this::onResetPriceAlertToggleRequested);
        activityModel.getPriceAlertsToggleEnabled().observe(getViewLifecycleOwner(), this::onPriceAlertsToggleEnabledChanged);
        activityModel.getOnLogin().observe(getViewLifecycleOwner(), this::onLoginCompleted);
        activityModel.getSetTripApprovalPending().observe(getViewLifecycleOwner(), this::onTripApprovalPendingRequested);
        activityModel.getOnLoginCancelled().observe(getViewLifecycleOwner(), this::onLoginCancelled);
        activityModel.getReinitialize().observe(getViewLifecycleOwner(), this::onReinitializeRequested);
    }

    private void setupSummaryDeals() {
        // In exploded mode, a fresh ItemAdapter replaces any earlier one and the provider list is
        // hidden. In the other mode the provider list gets this fragment as its click listener and
        // the notice is hidden. Either way the shimmer starts on.
        if (activityModel.showExplodedBookingOption()) {
            providers.setVisibility(View.GONE);
            explodedDealsContainer.setVisibility(View.VISIBLE);
            explodedDealsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            explodedDealsAdapter = new ItemAdapter<>();
            explodedDealsRecyclerView.setAdapter(explodedDealsAdapter);
        } else {
            providers.setListClickListener(this);
            noResultsNotice.setVisibility(View.GONE);
        }
        toggleShimmerLoading(true);
    }

    private boolean shouldShowPrivateDealsBanner(HotelDetailsResponse response) {
        // All four must hold: the cheapest deal is private, the user is logged out, the PV price
        // type is enabled, and the secret-deal reveal flag is off.
        return response.isCheapestPrivate() && !isUserLoggedIn()
                && PriceTypeUtilsKt.isPriceTypeEnabled(HotelDealType.PV)
                && !appConfig.Feature_Reveal_Secret_Deals();
    }

    private Unit onExplodedSignUpRequested() {
        openSignUpActivity();
        return null;
    }

    private void toggleShimmerLoading(boolean showShimmer) {
        // Only the list for the current mode is hidden while the shimmer shows; the other list
        // keeps its visibility.
        if (activityModel.showExplodedBookingOption()) {
            explodedDealsRecyclerView.setVisibility(showShimmer ? View.GONE : View.VISIBLE);
        } else {
            providers.setVisibility(showShimmer ? View.GONE : View.VISIBLE);
        }
        shimmerLoadingView.setState(showShimmer);
    }

    private void updateExplodedBookingOption() {
        // setValue must run on the main thread; it is reached from the search-result observer.
        showExplodedBookingOption.setValue(activityModel.showExplodedBookingOption());
    }

    private void onPhoneClicked(@NonNull HotelModularResponse response, View view) {
        // Forwards the overview's phone number to the activity.
        getDetailsActivity().onPhoneClick(response.getOverview().getPhone());
    }

    private void onUrlClicked(@NonNull HotelModularResponse response, View view) {
        // Forwards the overview's URL and URL hash to the activity, with false as the first
        // argument.
        getDetailsActivity().onUrlClick(false, response.getOverview().getUrl(), response.getOverview().getUrlHash());
    }

    /**
     * One similar-stay card. Its Koin-resolved helpers are looked up again for each holder
     * instance.
     */
    private static class SimilarHotelViewHolder extends RecyclerView.ViewHolder {

        private static final int ROUNDED_CORNERS_RADIUS_DP = 4;

        private final LocalizedStrings i18NUtils = KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);
        private final ApplicationSettings applicationSettings = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        private final ResultDetailsTracker vestigoSearchDetailsTracker = KoinJavaComponent.<ResultDetailsTracker>get(ResultDetailsTracker.class);
        private final AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
        private final ImageView thumbnail;
        private final TextView name;
        private final TextView reviewScore;
        private final TextView price;
        private final TextView tvUnavailableForSelectedDates;
        private final View savedBadge;
        private final TextView referenceLocation;
        private final LinearLayout starsContainer;
        private final PropertyTypeBadge propertyTypeBadge;

        private SimilarHotelViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            name = (TextView) itemView.findViewById(R.id.name);
            reviewScore = (TextView) itemView.findViewById(R.id.reviewScore);
            price = (TextView) itemView.findViewById(R.id.price);
            tvUnavailableForSelectedDates = (TextView) itemView.findViewById(R.id.tvUnavailableForSelectedDates);
            savedBadge = itemView.findViewById(R.id.savedBadge);
            referenceLocation = (TextView) itemView.findViewById(R.id.referenceLocation);
            starsContainer = (LinearLayout) itemView.findViewById(R.id.starsContainer);
            propertyTypeBadge = (PropertyTypeBadge) itemView.findViewById(R.id.propertyBadge);
        }

        private void bindTo(StayResult hotel, int nightsCount, int roomsCount, String currencyCode,
                            HotelSearchRequest request, HotelFilterData filterData, HotelSort sort, boolean hidePropertyStars,
                            String hotelId, Integer resultPosition, VestigoStayResultDetailsTapSource tapSource) {
            // Every view of the card is set on each bind, since holders are reused; savedBadge is
            // always hidden here.
            populateThumbnail(hotel);
            name.setText(hotel.getName());
            populateUserReviews(hotel);
            populatePrice(hotel, currencyCode, roomsCount, nightsCount);
            populatePropertyTypeBadge(hotel);
            savedBadge.setVisibility(View.GONE);
            // The click listener captures this bind's stay, so a recycled holder opens whichever
            // stay it last showed.
            itemView.setOnClickListener(v -> onSimilarHotelClicked(hotelId, resultPosition, tapSource, hotel, v));
            // The reference-location line is computed the same way as in the result list, from the
            // request, filters and sort.
            referenceLocation.setText(HotelResultViewHolder2.getReferenceLocationText(itemView.getContext(), request, hotel, filterData, sort));
            StarRatingViews.populateStarsRowForHotelDetails(starsContainer, hotel.getStarCount(), hidePropertyStars, false);
        }

        private void onSimilarHotelClicked(String hotelId, Integer resultPosition, VestigoStayResultDetailsTapSource tapSource, StayResult hotel, View it) {
            // Tracks with the source stay's id, not the tapped stay's. It then casts the card's
            // context to HotelResultDetailsActivity to open the tapped stay.
            vestigoSearchDetailsTracker.trackStaysDetailsSimilarTap(hotelId, resultPosition, tapSource);

            ((HotelResultDetailsActivity) itemView.getContext()).onSimilarHotelClick(hotel);
            PhotoGalleryTracking.onSimilarHotelClick();
        }

        private Drawable getPlaceholder() {
            return ContextCompat.getDrawable(itemView.getContext(), R.drawable.no_hotel_placeholder);
        }

        private void populatePrice(StayResult hotel, String currencyCode, int numRooms, int numNights) {
            if (hotel != null) {
                Context context = itemView.getContext();
                HotelPriceOption priceOption = PreferenceAccess.getHotelsPriceOption();
                BigDecimal priceValue = hotel.generatePrice(numRooms, numNights);
                // A missing price switches to the unavailable-for-dates label only when the stay
                // is not a secret deal and the feature flag is on. Otherwise even a null price
                // goes to the formatter.
                if (priceValue == null && !SecretDealHelper.isSecretDeal(hotel) && appConfig.Feature_Unavailable_Hotel_Display()) {
                    price.setVisibility(View.GONE);
                    tvUnavailableForSelectedDates.setVisibility(View.VISIBLE);
                } else {
                    String priceText = priceOption.getRoundedDisplayPrice(context, priceValue, currencyCode, StringUtils.hasText(hotel.getPhoneNumber()));
                    // Only text that contains a digit is wrapped in the similar-stay price
                    // template; text without digits is shown as formatted.
                    if (priceText != null && priceText.matches(".*[0-9]+.*")) {
                        priceText = i18NUtils.getString(R.string.HOTEL_SEARCH_DETAILS_SIMILAR_HOTEL_PRICE_TEXT, priceText);
                    }
                    price.setText(priceText);
                    price.setVisibility(View.VISIBLE);
                    tvUnavailableForSelectedDates.setVisibility(View.GONE);
                }
            } else {
                // With no stay, the price is cleared and hidden.
                price.setText("");
                price.setVisibility(View.GONE);
            }
        }

        private void populatePropertyTypeBadge(StayResult hotel) {
            propertyTypeBadge.bind(new PropertyTypeHeader(hotel.getPropertyType()));
        }

        private void populateThumbnail(@Nullable StayResult hotel) {
            // A stay without a thumbnail path gets the placeholder drawable instead of a network
            // load.
            String thumbnailPath = hotel == null ? null : hotel.getThumbnailPath();
            if (thumbnailPath != null) {
                String baseTempUrl = applicationSettings.getServerImageUrl(thumbnailPath);

                // Ask the server for images sized to the thumbnail dimension
                String tempUrl = baseTempUrl;
                // For a URL ending in width=300&height=200 with a 120 px dimension, the width step
                // gives width=120&height=200 and the height step then width=120&height=120. A URL
                // lacking either parameter keeps that value.
                Matcher widthMatcher = WIDTH_PATTERN.matcher(baseTempUrl);
                if (widthMatcher.matches()) {
                    final int dimenSize = itemView.getResources().getDimensionPixelSize(R.dimen.hotelsearch_details_similar_hotel_card_thumbnail_size);
                    tempUrl = String.format(Locale.US, "%1$s%2$d%3$s", widthMatcher.group(1), dimenSize, widthMatcher.group(2));
                }
                Matcher heightMatcher = HEIGHT_PATTERN.matcher(tempUrl);
                if (heightMatcher.matches()) {
                    final int dimenSize = itemView.getResources().getDimensionPixelSize(R.dimen.hotelsearch_details_similar_hotel_card_thumbnail_size);
                    tempUrl = String.format(Locale.US, "%1$s%2$d%3$s", heightMatcher.group(1), dimenSize, heightMatcher.group(2));
                }

                // Picasso loads the resized URL asynchronously into the thumbnail view.
                Picasso.get()
                        .load(tempUrl)
                        .into(thumbnail);
            } else {
                thumbnail.setImageDrawable(getPlaceholder());
            }
        }

        private void populateUserReviews(@Nullable StayResult hotel) {
            // A rating of 8.7 is floored to 8.0 and passed with the evaluation text to the score
            // template. Without rating data the text is cleared and the view made INVISIBLE, so it
            // still keeps its space in the card.
            reviewScore.setVisibility(hotel != null && hotel.getRatingData() != null ? View.VISIBLE : View.GONE);
            HotelReviewSummary reviewSummary = hotel == null ? null : hotel.getRatingData();
            if (reviewSummary != null) {
                String evaluation = reviewSummary.getEvaluation();
                double reviewCount = Math.floor(reviewSummary.getRating());
                reviewScore.setText(i18NUtils.getString(R.string.HOTEL_REVIEW_SCORE_TEXT, evaluation, reviewCount));
                reviewScore.setVisibility(View.VISIBLE);
            } else {
                reviewScore.setText("");
                reviewScore.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Keeps the similar-stay ids from the modular response, the matching StayResult objects from
     * the full result list, and the search context each card needs. getItemCount counts matched
     * results, not ids.
     */
    private static class SimilarHotelsAdapter extends RecyclerView.Adapter<SimilarHotelViewHolder> {

        private final ArrayList<String> similarHotelIds = new ArrayList<>();
        private final ArrayList<StayResult> similarHotelResults = new ArrayList<>();
        private int nightsCount = 0;
        private int roomsCount = 0;
        @Nullable
        private String currencyCode = null;
        private HotelSearchRequest request;
        private HotelFilterData filterData;
        private HotelSort sort;
        private boolean starsProhibited;
        private String sourceStayId = null;
        private Integer resultPosition = null;
        private VestigoStayResultDetailsTapSource tapSource = null;

        private void clear() {
            // Empties both lists and redraws, leaving the stored search context in place.
            similarHotelIds.clear();
            similarHotelResults.clear();
            notifyDataSetChanged();
        }

        private void readModularResponseSimilarHotels(@Nullable HotelModularData data,
                                                      String hotelId,
                                                      Integer resultPosition,
                                                      VestigoStayResultDetailsTapSource tapSource) {
            // Ids are rebuilt on every call; a null data or modular response leaves the id list
            // empty.
            similarHotelIds.clear();
            List<HotelModularSimilarHotel> modularSimilarHotels = data == null ? null : data.getModularResponse() == null ? null : data.getModularResponse().getSimilarHotels();
            if (modularSimilarHotels != null) {
                for (HotelModularSimilarHotel similarHotel : modularSimilarHotels) {
                    similarHotelIds.add(similarHotel.getHotelId());
                }
            }
            // Stays are matched by id against all results and keep the order of getAllResults, not
            // the order of the similar list. Ids with no matching result are dropped.
            if (data != null && data.getAllResults() != null) {
                nightsCount = data.getNumNights();
                roomsCount = data.getNumRooms();
                currencyCode = data.getCurrencyCode();
                if (!similarHotelIds.isEmpty()) {
                    similarHotelResults.clear();
                    for (StayResult hotel : data.getAllResults()) {
                        if (similarHotelIds.contains(hotel.getHotelId())) {
                            similarHotelResults.add(hotel);
                        }
                    }
                }
            }
            // The search context is always overwritten and becomes null, or false for
            // starsProhibited, when data is null.
            request = data == null ? null : data.getRequest();
            filterData = data == null ? null : data.getFilterData();
            sort = data == null ? null : data.getSort();
            starsProhibited = data != null && data.isStarsProhibited();

            // The source stay id and tap reference are passed to every card for tap tracking.
            sourceStayId = hotelId;
            this.resultPosition = resultPosition;
            this.tapSource = tapSource;

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return similarHotelResults.size();
        }

        @Override
        public void onBindViewHolder(SimilarHotelViewHolder holder, int position) {
            StayResult hotel = similarHotelResults.get(position);
            // A card hides its stars when either the whole search or that stay prohibits them.
            holder.bindTo(hotel, nightsCount, roomsCount, currencyCode, request, filterData, sort, starsProhibited || hotel.getStarsProhibited(), sourceStayId, resultPosition, tapSource);
        }

        @Override
        public SimilarHotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching; the RecyclerView attaches the card itself.
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.streamingsearch_hotels_details_similarhotels_hotellayout, parent, false);
            return new SimilarHotelViewHolder(itemView);
        }
    }

    /**
     * The view model of the given class in the owner's store (this fragment, or its activity for
     * the shared one), built by its Koin definition.
     */
    private static <O extends ViewModelStoreOwner & HasDefaultViewModelProviderFactory, T extends ViewModel> T koinViewModel(O owner, Class<T> modelClass) {
        // Passes no qualifier and no parameters and resolves the definition in Koin's root scope,
        // forwarding the owner's default creation extras.
        return GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(modelClass), owner.getViewModelStore(), null,
                owner.getDefaultViewModelCreationExtras(), null, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), null);
    }
}
