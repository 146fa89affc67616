/*
 * Shows the rates tab of a hotel details screen: the provider price list, member-rate banners,
 * hotel name, address and contact, the dates picker, the price-alert toggle and the European and
 * French ranking disclaimers. onCreateView finds the views, then onActivityCreated binds the dates
 * picker to a fragment-scoped header view model, takes the activity-scoped HotelDetailsViewModel
 * and subscribes to its LiveData. Details responses go through update, which picks the short or
 * long provider list, fills the list and banners and switches between shimmer, list and no-results
 * notice. Modular responses fill the hotel overview, and provider, phone, URL and navigation
 * clicks are forwarded to the hosting HotelResultDetailsActivity.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.views.ShimmerLoadingView;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.UrlUtil;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.databinding.DatesPickerBinding;
import com.pelratra.android.databinding.DatesPickerWithUnavailableHotelBinding;
import com.pelratra.android.databinding.HotelDetailsMemberRatesBinding;
import com.pelratra.android.hotels.filters.viewmodel.RankingCriteriaTerms;
import com.pelratra.android.search.hotels.model.HotelMemberRateDetails;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.streamingsearch.model.StreamingProvider;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListClickListener;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListRecyclerView;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel;
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaDialog;
import com.pelratra.android.streamingsearch.results.list.hotel.ReadMoreSpan;
import com.pelratra.android.swoodoo.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class HotelDetailsRatesFragment extends BaseFragment implements ProviderListClickListener {

    /**
     * Index 1 selects the long list in the response's provider displays and 0 the short one; a
     * fresh fragment starts on the long list because the default equals LONG_PROVIDER_LIST.
     */
    private static final int DEFAULT_PROVIDER_LIST = 1;
    private static final int SHORT_PROVIDER_LIST = 0;
    private static final int LONG_PROVIDER_LIST = 1;
    public static final String TAG = "HotelResultDetailsRatesFragment";
    private static final String TAG_MEMBER_DEALS_POPUP = "HotelResultDetailsRatesFragment.TAG_MEMBER_DEALS_POPUP";

    /**
     * Bundle keys for the chosen list index and for whether the hacker-stay explanation was
     * showing; both are read back in onCreateView.
     */
    private static final String KEY_PROVIDER_LIST = "HotelRatesFragment.KEY_PROVIDER_LIST";
    private static final String KEY_HACKER_STAYS_EXPLANATION_VISIBLE = "HotelRatesFragment.KEY_HACKER_STAYS_EXPLANATION_VISIBLE";

    private DatesPickerBinding datesPickerBinding;
    private DatesPickerWithUnavailableHotelBinding datesPickerWithUnavailableHotelDisplayBinding;
    /**
     * One instance backs both dates picker bindings. It is null until onActivityCreated, while
     * onCreateView already calls toggleShimmerLoading, which is why that method checks it.
     */
    private HotelDetailsHeaderViewModel datesPickerViewModel;
    private HotelDetailsMemberRatesBinding memberRatesBinding;
    /**
     * Receives every details response through setResponse and reports clicks back to this fragment
     * as its ProviderListClickListener.
     */
    private ProviderListRecyclerView providers;
    /**
     * Index into the response's provider display lists; update may show a lower index for a given
     * response without changing this stored value.
     */
    private int providerDisplaysIndex;
    private View noResultsNotice;
    private View hackerStayExplanation;
    private TextView hotelName;
    private TextView hotelLocalName;
    private TextView hotelAddress;
    private TextView contact;
    private View europeanTermsDisclaimerBanner;
    private TextView europeanTermsDisclaimerBannerText;
    private View frenchTermsDisclaimerHeader;
    private ShimmerLoadingView shimmerLoadingView;
    private final AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);

    /**
     * Taken from the activity's store, so the fragments of the details screen observe the same
     * responses and events.
     */
    private HotelDetailsViewModel activityModel;
    private DetailsPriceAlertsToggleView priceAlertsToggleView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bindings already exist because onCreateView runs first; using the view's lifecycle
        // owner stops binding updates once the view is destroyed.
        datesPickerViewModel = new ViewModelProvider(this).get(HotelDetailsHeaderViewModel.class);
        datesPickerBinding.setModel(datesPickerViewModel);
        datesPickerBinding.setLifecycleOwner(getViewLifecycleOwner());

        datesPickerWithUnavailableHotelDisplayBinding.setModel(datesPickerViewModel);
        datesPickerWithUnavailableHotelDisplayBinding.setLifecycleOwner(getViewLifecycleOwner());

        // activityModel has to be set before the toggle view receives it and before setupObservers
        // subscribes to it.
        activityModel = koinViewModel(requireActivity(), HotelDetailsViewModel.class);
        // Scoped to this fragment, unlike activityModel, so each rates fragment gets its own
        // toggle state.
        PriceAlertToggleViewModel priceAlertViewModel = koinViewModel(this, PriceAlertToggleViewModel.class);
        priceAlertsToggleView.setViewModel(priceAlertViewModel, activityModel);
        setupObservers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.hotel_details_rates_fragment, container, false);
        providers = mRootView.findViewById(R.id.providers);
        europeanTermsDisclaimerBanner = mRootView.findViewById(R.id.europeanTermsDisclaimerBanner);
        europeanTermsDisclaimerBannerText = europeanTermsDisclaimerBanner.findViewById(R.id.bannerText);
        frenchTermsDisclaimerHeader = mRootView.findViewById(R.id.frenchTermsDisclaimerHeader);
        hackerStayExplanation = mRootView.findViewById(R.id.hackerStayExplanation);

        providers.setListClickListener(this);
        noResultsNotice = mRootView.findViewById(R.id.noResultsNotice);
        hotelName = mRootView.findViewById(R.id.hotelName);
        hotelLocalName = mRootView.findViewById(R.id.hotelLocalName);
        hotelAddress = mRootView.findViewById(R.id.hotelAddress);
        contact = mRootView.findViewById(R.id.contact);
        TextView hackerStayTitle = mRootView.findViewById(R.id.hackerStayTitleText);
        TextView hackerStayExplanationText = mRootView.findViewById(R.id.hackerStayExplanationText);
        memberRatesBinding = HotelDetailsMemberRatesBinding.bind(mRootView.findViewById(R.id.memberRates));
        datesPickerBinding = DatesPickerBinding.bind(mRootView.findViewById(R.id.datesPicker));
        datesPickerWithUnavailableHotelDisplayBinding = DatesPickerWithUnavailableHotelBinding
                .bind(mRootView.findViewById(R.id.datesPicker_with_unavailable_hotel_display));
        shimmerLoadingView = mRootView.findViewById(R.id.shimmerLoading);

        // Hidden by default
        europeanTermsDisclaimerBanner.setVisibility(View.GONE);
        // Lets the clickable Read more span that update puts into the banner text receive taps.
        europeanTermsDisclaimerBannerText.setMovementMethod(LinkMovementMethod.getInstance());

        // Hidden by default
        frenchTermsDisclaimerHeader.setVisibility(View.GONE);
        setupFrenchDisclaimer();

        // Without saved state, or when the key is missing, the list starts at the long list.
        providerDisplaysIndex = savedInstanceState == null ? DEFAULT_PROVIDER_LIST : savedInstanceState.getInt(KEY_PROVIDER_LIST, DEFAULT_PROVIDER_LIST);

        // Show shimmering during initial loading
        toggleShimmerLoading(true, false);

        hackerStayTitle.setText(getString(R.string.HACKER_STAY_TITLE_NEW, getString(R.string.BRAND_NAME)));
        // The feature flag chooses between two explanation strings, and both are formatted with
        // the brand name.
        hackerStayExplanationText.setText(getString(appConfig.Feature_Stay_Renaming() ? R.string.HACKER_STAY_EXPLANATION : R.string.HACKER_STAY_EXPLANATION_NEW, getString(R.string.BRAND_NAME)));

        // The explanation stays hidden unless saved state recorded it as visible; update later
        // sets it again from each response.
        hackerStayExplanation.setVisibility(savedInstanceState != null
                && savedInstanceState.getBoolean(KEY_HACKER_STAYS_EXPLANATION_VISIBLE, false) ? View.VISIBLE : View.GONE);

        priceAlertsToggleView = findViewById(R.id.priceAlertToggleContainer);

        return mRootView;
    }

    /**
     * The click handler captures this terms model, so the dialog opened later shows the same terms
     * as the header.
     */
    private void setupFrenchDisclaimer() {
        DisclaimerHeaderViewModel frenchTermsDisclaimer = RankingCriteriaTerms.RANKING_CRITERIA_FRENCH_TERMS;
        TextView headline = frenchTermsDisclaimerHeader.findViewById(R.id.header);
        headline.setText(getString(frenchTermsDisclaimer.getHeaderResId(), getString(R.string.BRAND_NAME)));
        frenchTermsDisclaimerHeader.setOnClickListener(view -> handleFrenchTermsClick(frenchTermsDisclaimer, view));
    }

    @Override
    public void onProviderListNavigationClick(int newDisplayIndex) {
        switch (newDisplayIndex) {
            case SHORT_PROVIDER_LIST:
                getDetailsActivity().onShowLessRatesClick();
                break;
            case LONG_PROVIDER_LIST:
                getDetailsActivity().onShowMoreRatesClick();
                break;
            default:
                providers.setProviderDisplaysIndex(newDisplayIndex);
        }
    }

    @Override
    public void onProviderListHeaderClick(HeaderProviderDisplayDataItem providerDisplayDataItem) {
        // no action on provider list rates
    }

    @Override
    public void onProviderListTaxesHintClick() {
        // no action on provider list rates
    }

    @Override
    public void onProviderListProviderClick(StreamingProvider provider) {
        // Passes the rates tab's analytics key so the activity can attribute the click to this
        // tab; the cast expects the list to hold hotel providers.
        getDetailsActivity().onProviderClick((HotelProvider) provider, HotelResultDetailsActivity.HotelDetailsTab.RATES.getGoogleAnalyticsKey());
    }

    @Override
    public void onProviderListWarningClick(WarningProviderDisplayDataItem providerDisplayDataItem) {
        // no action on provider list rates
    }

    @Override
    public void onProviderListProviderDisclaimerClick(StreamingProvider provider) {
        getDetailsActivity().onProviderDisclaimerClick((HotelProvider) provider, HotelResultDetailsActivity.HotelDetailsTab.RATES.getGoogleAnalyticsKey());
    }

    @Override
    public void onTripApprovalRequested(String tripApprovalUrl) {
        getDetailsActivity().onTripApprovalRequested(tripApprovalUrl);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The explanation's visibility is saved as a flag so a recreated view can show it before
        // any response arrives.
        outState.putInt(KEY_PROVIDER_LIST, providerDisplaysIndex);
        outState.putBoolean(KEY_HACKER_STAYS_EXPLANATION_VISIBLE,
                hackerStayExplanation.getVisibility() == View.VISIBLE);
    }

    /**
     * Uses the overview captured when the contact listener was set in readModularResponse, not a
     * later response.
     */
    private void dialPhone(HotelModularResponse modularResponse, View view) {
        getDetailsActivity().onPhoneClick(modularResponse.getOverview().getPhone());
    }

    private void openOverviewUrl(HotelModularResponse modularResponse, View view) {
        getDetailsActivity().onUrlClick(false, modularResponse.getOverview().getUrl(), modularResponse.getOverview().getUrlHash());
    }

    private HotelResultDetailsActivity getDetailsActivity() {
        return ContextUtils.castContextTo(getContext(), HotelResultDetailsActivity.class);
    }


    /**
     * Returns the list at index, or an empty list when the response has no lists or fewer than
     * index + 1; e.g. index 1 with a single list gives an empty list.
     */
    private List<ProviderDisplayDataItem> getProviderDisplaysList(HotelDetailsResponse detailsResponse, int index) {
        List<List<ProviderDisplayDataItem>> providerDisplays = detailsResponse.getProviderDisplays();
        return providerDisplays != null && providerDisplays.size() > index ? providerDisplays.get(index) : Collections.emptyList();
    }

    private void handleFrenchTermsClick(DisclaimerHeaderViewModel frenchTermsDisclaimer, View view) {
        onFrenchTermsDisclaimerClick(view, frenchTermsDisclaimer);
    }

    /**
     * A null value hides the toggle; otherwise the Integer is used directly as a View visibility
     * constant.
     */
    private void updatePriceAlertsVisibility(Integer isVisible) {
        if (priceAlertsToggleView != null) {
            int visibility = isVisible != null ? isVisible : View.GONE;
            priceAlertsToggleView.setVisibility(visibility);
        }
    }

    /**
     * A null value is treated as disabled.
     */
    private void updatePriceAlertsEnabled(Boolean isEnabled) {
        if (priceAlertsToggleView != null) {
            boolean enabled = isEnabled != null ? isEnabled : false;
            priceAlertsToggleView.setToggleEnabled(enabled);
        }
    }

    private void onFrenchTermsDisclaimerClick(View view, DisclaimerHeaderViewModel frenchTermsDisclaimer) {
        NavigationDrawerActivity activity = ContextUtils.castContextTo(view.getContext(),
                NavigationDrawerActivity.class);
        // The dialog is queued as a pending action on the hosting activity instead of being shown
        // at once, and it uses that activity's support fragment manager.
        activity.addPendingAction(() -> {
            RankingCriteriaDialog.with(frenchTermsDisclaimer)
                    .show(activity.getSupportFragmentManager(), "StreamingSearchResultDisclaimerDialog.TAG");
        });
    }

    private void onHotelDetails(HotelDetailsResponse response) {
        // A null response still reaches update, which then shows the no-results state and hides
        // both disclaimers.
        update(response, activityModel.getRequest(), getDetailsActivity());
    }

    private void onModular(HotelModularData data) {
        // Only a successful modular response fills the overview. If at that point neither the
        // provider list nor the shimmer is visible, the no-results notice is shown with the
        // shimmer off.
        if (data != null && data.getModularResponse() != null && data.getModularResponse().isSuccessful()) {
            readModularResponse(data.getModularResponse());
            if (providers.getVisibility() == View.GONE && shimmerLoadingView.getVisibility() == View.GONE) {
                toggleShimmerLoading(false, true);
            }
        }
    }

    private void onViewMemberDealClicked(HotelDetailsMemberRateDialogArguments args) {
        // getParentFragmentManager throws when the fragment is not attached, so isAdded is checked
        // first; a detached fragment simply shows no dialog.
        FragmentManager fragmentManager = isAdded() ? getParentFragmentManager() : null;
        if (fragmentManager != null) {
            DialogFragment memberRateDialog = MemberRateDialog.createDialog(args);
            memberRateDialog.show(fragmentManager, TAG_MEMBER_DEALS_POPUP);
        }
    }

    private void resetPriceAlertToggle(Unit ignored) {
        if (priceAlertsToggleView != null) {
            priceAlertsToggleView.resetToggleState();
        }
    }

    private void markTripApprovalPending(Unit ignored) {
        providers.setTripApprovalPending();
    }

    private void readModularResponse(HotelModularResponse modularResponse) {
        // The name is always shown; the local name only when it is non-empty and differs from it,
        // so the same string twice shows a single line.
        final String name = modularResponse.getOverview().getName();

        hotelName.setText(name);
        hotelName.setVisibility(View.VISIBLE);

        final String localName = modularResponse.getOverview().getLocalName();

        if (!StringUtils.isEmpty(localName) && !localName.equals(name)) {
            hotelLocalName.setText(localName);
            hotelLocalName.setVisibility(View.VISIBLE);
        } else {
            hotelLocalName.setVisibility(View.GONE);
        }

        if (StringUtils.hasText(modularResponse.getOverview().getDisplayAddress())) {
            hotelAddress.setText(modularResponse.getOverview().getDisplayAddress());
            hotelAddress.setVisibility(View.VISIBLE);
        } else {
            hotelAddress.setVisibility(View.GONE);
        }

        // Contact prefers the phone number. Without one, a URL that also has a hash shows only its
        // domain and opens the URL on tap; with neither, the row is hidden.
        if (StringUtils.hasText(modularResponse.getOverview().getPhone())) {
            contact.setText(modularResponse.getOverview().getPhone());
            contact.setOnClickListener(v -> dialPhone(modularResponse, v));
            contact.setVisibility(View.VISIBLE);
        } else if (StringUtils.hasText(modularResponse.getOverview().getUrl()) && StringUtils.hasText(modularResponse.getOverview().getUrlHash())) {
            contact.setText(UrlUtil.getDomain(modularResponse.getOverview().getUrl()));
            contact.setOnClickListener(v -> openOverviewUrl(modularResponse, v));
            contact.setVisibility(View.VISIBLE);
        } else {
            contact.setVisibility(View.GONE);
        }
    }

    private void reinitialize() {
        // Clears the shown providers and hides both disclaimers until the next update decides them
        // again; the shimmer and hotel overview are left as they are.
        providers.clearResponse();

        europeanTermsDisclaimerBanner.setVisibility(View.GONE);
        frenchTermsDisclaimerHeader.setVisibility(View.GONE);
    }

    private void setupObservers() {
        // Observers use the view lifecycle, so they go away with the view and are added again when
        // onActivityCreated runs for a new view.
        if (getActivity() != null) {
            HotelDetailsRatesFragment activityBoundFragment = this;
            activityModel.getHotelDetails().observe(getViewLifecycleOwner(),
                    (response) -> activityBoundFragment.onHotelDetails(response));
            activityModel.getHotelModular().observe(getViewLifecycleOwner(),
                    data -> activityBoundFragment.onModular(data));
            activityModel.getPriceAlertsToggleVisibility().observe(getViewLifecycleOwner(),
                    visibility -> activityBoundFragment.updatePriceAlertsVisibility(visibility));
            activityModel.getPriceAlertsToggleEnabled().observe(getViewLifecycleOwner(),
                    enabled -> activityBoundFragment.updatePriceAlertsEnabled(enabled));
            activityModel.getResetPriceAlertToggle().observe(getViewLifecycleOwner(),
                    ignored -> activityBoundFragment.resetPriceAlertToggle(ignored));
            activityModel.getSetTripApprovalPending().observe(getViewLifecycleOwner(),
                    ignored -> activityBoundFragment.markTripApprovalPending(ignored));
            activityModel.getReinitialize().observe(getViewLifecycleOwner(),
                    ignored -> activityBoundFragment.onReinitialize(ignored));
        }
    }

    private void onReinitialize(Unit ignored) {
        reinitialize();
    }

    /**
     * With hasNoResults the list is hidden, the notice shown and the dates picker told to show its
     * unavailable-hotel text. Without it, the notice is hidden and the list is hidden only while
     * loading.
     */
    private void toggleShimmerLoading(boolean isLoading, boolean hasNoResults) {
        if (!hasNoResults) {
            noResultsNotice.setVisibility(View.GONE);
            providers.setVisibility(isLoading ? View.GONE : View.VISIBLE);

            shimmerLoadingView.setState(isLoading);
            if (datesPickerViewModel != null) {
                datesPickerViewModel.getUnavailableHotelDisplayTextVisible().postValue(false);
            }
        } else {
            shimmerLoadingView.setState(isLoading);
            providers.setVisibility(View.GONE);
            noResultsNotice.setVisibility(View.VISIBLE);
            if (datesPickerViewModel != null) {
                datesPickerViewModel.getUnavailableHotelDisplayTextVisible().postValue(true);
            }

        }
    }

    private void update(HotelDetailsResponse response, HotelSearchRequest request, HotelDetailsHost host) {
        if (response != null) {

            // Logos are attached to the providers before the list is built from them.
            response.assignLogosToProviders();

            // A local copy, so falling back keeps the stored choice; e.g. with the long list
            // chosen and one list in the response, index 1 becomes 0 for this response only.
            int currentProviderDisplaysIndex = providerDisplaysIndex;

            // fall back to the short list when only one list is available
            if (providerDisplaysIndex == LONG_PROVIDER_LIST && response.getProviderDisplays() != null && response.getProviderDisplays().size() == 1) {
                currentProviderDisplaysIndex = SHORT_PROVIDER_LIST;
            }

            // Stays null when the feature is off or the response has no member-rate details;
            // entries without a title are left out of the map.
            Map<String, String> memberDealTitleMap = null;

            if (appConfig.Feature_Hotels_Member_Rates() && !CollectionUtils.isEmpty(response.getMemberRateDetailsMap())) {
                memberDealTitleMap = new HashMap<>();
                for (Map.Entry<String, HotelMemberRateDetails> entry : response.getMemberRateDetailsMap().entrySet()) {
                    if (entry.getValue().getTitle() != null) {
                        memberDealTitleMap.put(entry.getKey(), entry.getValue().getTitle());
                    }
                }
            }

            // The provider list gets the adjusted index, so the list and the banners below read
            // the same display list.
            providers.setResponse(response, currentProviderDisplaysIndex, request, isUserLoggedIn(), memberDealTitleMap);

            // An unsuccessful response clears the member-rate banners. A successful one builds
            // them from the same list index as the provider list.
            if (!response.isSuccessful()) {
                memberRatesBinding.setViewModel(null);
            } else {
                HotelMemberRateBanners bannerViewModel = new HotelMemberRateBanners(
                        response.getProviders(),
                        response.getMemberRateDetailsMap(),
                        getProviderDisplaysList(response, currentProviderDisplaysIndex),
                        true,
                        this::onMemberRateDetailClicked);

                // Banner tracking fires only when at least one banner exists and a host was passed
                // in.
                if (!bannerViewModel.getMemberRateBanners().isEmpty() && host != null) {
                    host.trackMemberRateBanner();
                }
                memberRatesBinding.setViewModel(bannerViewModel);
            }
        }

        // True only for a non-null, successful response with at least one provider; every other
        // case shows the no-results notice and hides both disclaimers.
        final boolean detailsResponseAvailableWithProviders = response != null && response.isSuccessful() && !response.getProviders().isEmpty();
        datesPickerViewModel.getDetailsResponseAvailableWithProviders().postValue(detailsResponseAvailableWithProviders);

        toggleShimmerLoading(false, !detailsResponseAvailableWithProviders);
        // A null response hides the explanation, overriding any state restored in onCreateView.
        hackerStayExplanation.setVisibility(response != null && response.hasHackerStay() ? View.VISIBLE : View.GONE);

        // European Terms Disclaimer
        Context context = getContext();
        // The European banner also needs a context and the settings flag. Its text carries a
        // ReadMoreSpan built from the company URL, which the movement method set in onCreateView
        // makes tappable.
        boolean displayEuropeanTermsDisclaimer = detailsResponseAvailableWithProviders && context != null && applicationSettings.isRankingCriteriaEuropeanTermsRequired();
        if (displayEuropeanTermsDisclaimer) {
            SpannableStringBuilder message = ViewUtils.makeSpanTextClickable(context, context.getString(R.string.HOTEL_CMA_COMPLIANCE_BANNER_V2, context.getString(R.string.BRAND_NAME)), new ReadMoreSpan(applicationSettings.getCompanyURL()), R.style.HotelsCMADisclaimerReadMore);
            europeanTermsDisclaimerBannerText.setText(message);
            europeanTermsDisclaimerBanner.setVisibility(View.VISIBLE);
        } else {
            europeanTermsDisclaimerBanner.setVisibility(View.GONE);
        }

        // French Terms Disclaimer
        boolean displayFrenchTermsDisclaimer = detailsResponseAvailableWithProviders && context != null && applicationSettings.isRankingCriteriaFrenchTermsRequired();
        // The French header's text and click handler were set once in setupFrenchDisclaimer, so
        // only its visibility changes per response.
        frenchTermsDisclaimerHeader.setVisibility(displayFrenchTermsDisclaimer ? View.VISIBLE : View.GONE);
    }

    /**
     * Tracking needs the context to be a HotelDetailsHost. If the cast throws, the exception is
     * reported and only tracking is skipped, and the dialog still opens. The method returns null
     * in place of Unit for the callback.
     */
    private Unit onMemberRateDetailClicked(HotelDetailsMemberRateDialogArguments args, Context context) {
        HotelDetailsHost host = null;
        try {
            host = ContextUtils.castContextTo(context, HotelDetailsHost.class);
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
        }
        if (host != null) {
            host.trackMemberRateDetail();
        }
        onViewMemberDealClicked(args);
        return null;
    }

    /**
     * The view model of the given class in the owner's store (this fragment, or its activity for
     * the shared one), built by its Koin definition.
     */
    private static <O extends ViewModelStoreOwner & HasDefaultViewModelProviderFactory, T extends ViewModel> T koinViewModel(O owner, Class<T> modelClass) {
        return GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(modelClass), owner.getViewModelStore(), null,
                owner.getDefaultViewModelCreationExtras(), null, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), null);
    }
}
