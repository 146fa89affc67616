/*
 * Shows the rates tab of a hotel details screen: the hotel header, the list of provider prices,
 * member rates, price-mode text, an alternative-stay explanation and ranking disclaimers.
 * onCreateView binds every view, restores three saved values and then subscribes to two LiveData
 * streams on a view model scoped to the host activity. Details responses go through update(),
 * which fills the provider list and member rates and toggles the notices; modular responses go
 * through readModularResponse(), which fills the name, address and contact line. Clicks from the
 * provider list and header are forwarded to HotelResultDetailsActivity, which must be the host.
 * The setup order matters: views are bound before observers, and the dates picker may swap the
 * price-mode view before the saved text is restored.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.PendingActionActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.v.CollectionUtils;
import com.pelratra.android.core.v.ContextUtils;
import com.pelratra.android.core.v.StringUtils;
import com.pelratra.android.core.v.DomainUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.k1.h.k.DisclaimerType;
import com.pelratra.android.search.hotels.model.HotelMemberRateDetails;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelsPriceOption;
import com.pelratra.android.streamingsearch.model.StreamingProvider;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListClickListener;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListRecyclerView;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.HotelDealsView;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel;
import com.pelratra.android.streamingsearch.results.list.StreamingSearchResultDisclaimerDialog;
import com.pelratra.android.streamingsearch.results.list.hotel.CompanyUrlClickListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.x0.MemberRatesBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

/**
 * Acts as the click listener for its own provider list, so each ProviderListClickListener callback
 * here is driven by that list.
 */
public class HotelResultDetailsRatesFragment extends BaseFragment implements ProviderListClickListener, HotelDealsView {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView.
     */
    private static final String KEY_PROVIDER_LIST = "HotelRatesFragment.KEY_PROVIDER_LIST";
    private static final String KEY_HACKER_STAYS_EXPLANATION_VISIBLE = "HotelRatesFragment.KEY_HACKER_STAYS_EXPLANATION_VISIBLE";
    private static final String KEY_PRICE_MODE_EXPLANATION_TEXT = "HotelRatesFragment.KEY_PRICE_MODE_EXPLANATION_TEXT";
    private static final String TAG_MEMBER_DEALS_POPUP = "HotelResultDetailsRatesFragment.TAG_MEMBER_DEALS_POPUP";

    /**
     * Index into the response's list of provider display lists; update drops LONG to SHORT when
     * the response carries only one list.
     */
    private static final int SHORT_PROVIDER_LIST = 0;
    private static final int LONG_PROVIDER_LIST = 1;
    private static final int DEFAULT_PROVIDER_LIST = LONG_PROVIDER_LIST;

    private ProviderListRecyclerView providers;
    private View noResultsNotice;

    private TextView hotelName;
    private TextView hotelLocalName;
    private TextView hotelAddress;
    private TextView contact;
    private TextView priceModeExplanation;

    private View europeanTermsDisclaimerBanner;
    private TextView europeanTermsDisclaimerBannerText;

    private View frenchTermsDisclaimerHeader;

    private View hackerStayExplanation;
    /**
     * Set only from the saved bundle in onCreateView and saved again on state save; navigation
     * clicks with other values go straight to the list view and do not change this field.
     */
    private int providerDisplaysIndex;

    private MemberRatesBinding memberRatesBinding;

    private HotelResultDetailsViewModel activityModel;

    private DetailsPriceAlertsToggleView priceAlertsToggleView;

    /**
     * Casts the fragment's context, so it depends on the fragment being attached to a
     * HotelResultDetailsActivity.
     */
    @NonNull
    private HotelResultDetailsActivity getDetailsActivity() {
        return ContextUtils.castContextTo(getContext(), HotelResultDetailsActivity.class);
    }

    /**
     * Picks one display list by index, e.g. index 1 of two lists gives the second; a null outer
     * list or one with fewer entries than the index gives an empty list.
     */
    @NonNull
    private List<ProviderDisplayDataItem> getProviderDisplaysList(HotelDetailsResponse response, int progressIndex) {
        List<List<ProviderDisplayDataItem>> providerDisplays = response.getProviderDisplays();
        if (providerDisplays == null || providerDisplays.size() < progressIndex) {
            return Collections.emptyList();
        }
        return providerDisplays.get(progressIndex);
    }

    /**
     * Queues the dialog as a pending action on the host activity rather than showing it at once;
     * it is shown through the activity's fragment manager when that action runs.
     */
    private void onFrenchTermsDisclaimerClick(View view, DisclaimerHeaderViewModel viewModel) {
        PendingActionActivity activityAsParent = ContextUtils.castContextTo(view.getContext(), PendingActionActivity.class);
        activityAsParent.addPendingAction(() ->
                StreamingSearchResultDisclaimerDialog.with(viewModel).show(activityAsParent.getSupportFragmentManager(), "StreamingSearchResultDisclaimerDialog.TAG"));
    }

    private void onHotelDetails(HotelDetailsResponse result) {
        update(result, activityModel.getRequest());
    }

    /**
     * Ignores null or unsuccessful modular results. After filling the header, a provider list that
     * is still hidden means no priced details have been shown, so the no-results notice is
     * revealed.
     */
    private void onModular(HotelModularResult result) {
        if (result != null && result.getModularResponse() != null && result.getModularResponse().isSuccessful()) {
            readModularResponse(result.getModularResponse());
            if (providers.getVisibility() == View.GONE) noResultsNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getFragmentManager returns null when the fragment is not attached, in which case the dialog
     * is skipped.
     */
    private void onViewMemberDealClicked(HotelDetailsMemberRateDialogArguments dialogArguments) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            HotelDetailsMemberRateDialog dialog = HotelDetailsMemberRateDialog.createDialog(dialogArguments);
            dialog.show(fm, TAG_MEMBER_DEALS_POPUP);
        }
    }

    /**
     * Scoped to this fragment, so the dates picker keeps its model across configuration changes of
     * this fragment only.
     */
    private DatesPickerViewModel getDatesPickerViewModel() {
        DatesPickerViewModelFactory datesPickerVmFactory = new DatesPickerViewModelFactory(
                getDetailsActivity().getApplication()
        );
        return ViewModelProviders.of(this, datesPickerVmFactory).get(DatesPickerViewModel.class);
    }

    /**
     * Formats the header with the brand name; a tap opens the French ranking disclaimer dialog
     * through the pending-action path.
     */
    private void setupFrenchDisclaimer() {
        DisclaimerHeaderViewModel viewModel = DisclaimerType.RANKING_CRITERIA_FRENCH_TERMS;
        TextView header = frenchTermsDisclaimerHeader.findViewById(R.id.header);
        header.setText(getString(viewModel.getHeaderResId(), getString(R.string.BRAND_NAME)));

        frenchTermsDisclaimerHeader.setOnClickListener(view -> onFrenchTermsDisclaimerClick(view, viewModel));
    }

    /**
     * The view model is shared with the activity, so both see the same details and modular data;
     * observing with the view lifecycle owner ties the subscriptions to this view's lifetime. Both
     * callbacks touch bound views, so this runs after they are found.
     */
    private void setupObservers() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activityModel = ViewModelProviders.of(activity).get(HotelResultDetailsViewModel.class);
            activityModel.getHotelDetails().observe(getViewLifecycleOwner(), this::onHotelDetails);
            activityModel.getHotelModular().observe(getViewLifecycleOwner(), this::onModular);
        }
    }

    /**
     * Only when the feature flag is on is a dates picker added into its container, which otherwise
     * keeps its layout visibility.
     */
    private void setupDatesPicker() {
        if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Change_Search_Dates_HDP()) {
            FrameLayout datesPickerContainer = (FrameLayout) mRootView.findViewById(R.id.datesPickerContainer);
            DatesPickerView datesPickerView = new DatesPickerView(getContext());
            DatesPickerViewModel datesPickerViewModel = getDatesPickerViewModel();
            datesPickerView.setViewModel(datesPickerViewModel);
            datesPickerContainer.setVisibility(View.VISIBLE);
            datesPickerContainer.addView(datesPickerView);
            // With this feature on, later price mode text goes to the view inside the dates
            // section, replacing the one bound in onCreateView. This runs before the saved text is
            // restored, so it is restored into this view.
            priceModeExplanation.setVisibility(View.GONE);
            priceModeExplanation = (TextView) findViewById(R.id.datesPriceModeExplanation);
        }
    }

    /**
     * Empties the provider list without touching the other views.
     */
    public void initialize() {
        providers.clearResponse();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.hotel_details_rates_fragment, container, false);

        providers = (ProviderListRecyclerView) mRootView.findViewById(R.id.providers);

        europeanTermsDisclaimerBanner = mRootView.findViewById(R.id.europeanTermsDisclaimerBanner);
        europeanTermsDisclaimerBannerText = europeanTermsDisclaimerBanner.findViewById(R.id.bannerText);

        frenchTermsDisclaimerHeader = mRootView.findViewById(R.id.frenchTermsDisclaimerHeader);
        hackerStayExplanation = mRootView.findViewById(R.id.hackerStayExplanation);

        providers.setListClickListener(this);
        noResultsNotice = mRootView.findViewById(R.id.noResultsNotice);

        hotelName = (TextView) mRootView.findViewById(R.id.hotelName);
        hotelLocalName = (TextView) mRootView.findViewById(R.id.hotelLocalName);
        hotelAddress = (TextView) mRootView.findViewById(R.id.hotelAddress);
        contact = (TextView) mRootView.findViewById(R.id.contact);
        priceModeExplanation = (TextView) mRootView.findViewById(R.id.priceModeExplanation);
        TextView hackerStayExplanationText = (TextView) mRootView.findViewById(R.id.hackerStayExplanationText);
        TextView hackerStayTitleText = (TextView) mRootView.findViewById(R.id.hackerStayTitleText);

        memberRatesBinding = MemberRatesBinding.bind(mRootView.findViewById(R.id.memberRates));
        europeanTermsDisclaimerBanner.setVisibility(View.GONE);
        europeanTermsDisclaimerBannerText.setMovementMethod(LinkMovementMethod.getInstance());

        frenchTermsDisclaimerHeader.setVisibility(View.GONE);
        setupFrenchDisclaimer();

        // Falls back to the long list both on first creation and when the key is missing from the
        // bundle.
        providerDisplaysIndex = (savedInstanceState == null ? DEFAULT_PROVIDER_LIST /* default */ : savedInstanceState.getInt(KEY_PROVIDER_LIST, DEFAULT_PROVIDER_LIST));

        providers.setVisibility(View.GONE);
        noResultsNotice.setVisibility(View.GONE);

        hackerStayTitleText.setText(getString(R.string.HACKER_STAY_TITLE_NEW, getString(R.string.BRAND_NAME)));
        hackerStayExplanationText.setText(getString(R.string.HACKER_STAY_EXPLANATION_NEW, getString(R.string.BRAND_NAME)));

        // Restores the explanation's visibility; it is hidden on first creation.
        hackerStayExplanation.setVisibility((savedInstanceState == null ? false : savedInstanceState.getBoolean(KEY_HACKER_STAYS_EXPLANATION_VISIBLE, false)) ? View.VISIBLE : View.GONE);

        setupDatesPicker();
        // A null string, i.e. first creation or nothing saved, keeps the price-mode text hidden
        // until update shows it.
        String priceModeExplanationText = (savedInstanceState == null ? null : savedInstanceState.getString(KEY_PRICE_MODE_EXPLANATION_TEXT));
        if (priceModeExplanationText == null) {
            priceModeExplanation.setVisibility(View.GONE);
        } else {
            priceModeExplanation.setText(priceModeExplanationText);
            priceModeExplanation.setVisibility(View.VISIBLE);
        }

        setupObservers();

        // The price-alert toggle gets its own fragment-scoped view model.
        priceAlertsToggleView = (DetailsPriceAlertsToggleView) findViewById(R.id.priceAlertToggleContainer);

        PriceAlertToggleViewModel priceAlertToggleViewModel =
                ViewModelProviders.of(this, a::a).get(PriceAlertToggleViewModel.class);
        priceAlertsToggleView.setViewModel(priceAlertToggleViewModel);

        return mRootView;
    }

    /**
     * Handles a null response by skipping list and member-rate updates but still hiding prices,
     * showing the no-results notice and hiding both disclaimers.
     */
    public void update(HotelDetailsResponse response, HotelSearchRequest request) {
        if (response != null) {
            // Logos are assigned before the response is handed to the list, which renders its
            // providers.
            response.assignLogosToProviders();
            int progressIndex = providerDisplaysIndex;
            // Example: a saved index of 1 with a response holding a single display list uses index
            // 0, so the list is not asked for a missing entry.
            if (providerDisplaysIndex == LONG_PROVIDER_LIST && response.getProviderDisplays() != null && response.getProviderDisplays().size() == 1) {
                progressIndex = SHORT_PROVIDER_LIST;
            }
            // Stays null when the member-rates flag is off or the response has no member-rate map;
            // entries whose title is null are left out of the map.
            Map<String, String> memberRateDetailsProgramTitles = null;
            if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Hotels_Member_Rates() && !CollectionUtils.isEmpty(response.getMemberRateDetailsMap())) {
                memberRateDetailsProgramTitles = new HashMap<>();
                for (Map.Entry<String, HotelMemberRateDetails> entry : response.getMemberRateDetailsMap().entrySet()) {
                    if (entry.getValue().getTitle() != null) {
                        memberRateDetailsProgramTitles.put(entry.getKey(), entry.getValue().getTitle());
                    }
                }
            }
            providers.setResponse(response, progressIndex, request, isUserLoggedIn(), memberRateDetailsProgramTitles);
            // An unsuccessful response clears the member-rates section; a successful one binds the
            // chosen display list and routes its clicks to the member-deal dialog.
            if (!response.isSuccessful()) {
                memberRatesBinding.setViewModel(null);
            } else {
                memberRatesBinding.setViewModel(
                        new MemberRatesItem(response.getProviders(), response.getMemberRateDetailsMap(),
                                getProviderDisplaysList(response, progressIndex), true, this::onViewMemberDealClicked)
                );
            }
        }

        // Prices count only for a non-null, successful response with at least one provider; this
        // flag also gates both disclaimers.
        boolean hasPrices = response != null && response.isSuccessful() && !response.getProviders().isEmpty();

        if (hasPrices) {
            providers.setVisibility(View.VISIBLE);
            noResultsNotice.setVisibility(View.GONE);
            // Reads the stored price-option name; NIGHTLY_BASE selects the text saying taxes are
            // excluded, every other option the text saying they are included.
            HotelsPriceOption priceOption = HotelsPriceOption.valueOf(applicationSettings.getSelectedHotelsPriceOption());
            int explanation = priceOption == HotelsPriceOption.NIGHTLY_BASE
                    ? R.string.HOTEL_DETAILS_PRICE_MODE_EXPLANATION_WITHOUT_TAXES
                    : R.string.HOTEL_DETAILS_PRICE_MODE_EXPLANATION_WITH_TAXES;
            priceModeExplanation.setText(explanation);
            priceModeExplanation.setVisibility(View.VISIBLE);
        } else {
            providers.setVisibility(View.GONE);
            noResultsNotice.setVisibility(View.VISIBLE);
            // Clearing the text too means a later state save records no explanation text from this
            // view.
            priceModeExplanation.setVisibility(View.GONE);
            priceModeExplanation.setText(null);
        }

        // Called with the response even when it is null, so the visibility is recomputed on every
        // update.
        hackerStayExplanation.setVisibility(HotelDetailsResponse.hasHackerStay(response) ? View.VISIBLE : View.GONE);

        Context context = getContext();
        // The European banner needs prices, an attached context and the settings flag; its text
        // gets a clickable span that opens the company URL.
        final boolean showEuropeanDisclaimer = hasPrices && context != null && applicationSettings.isRankingCriteriaEuropeanTermsRequired();
        if (showEuropeanDisclaimer) {
            SpannableStringBuilder readMoreText = ViewUtils.makeSpanTextClickable(context,
                    context.getString(R.string.HOTEL_CMA_COMPLIANCE_BANNER, context.getString(R.string.BRAND_NAME)),
                    new CompanyUrlClickListener(applicationSettings.getCompanyURL()),
                    R.style.HotelsCMADisclaimerReadMore);
            europeanTermsDisclaimerBannerText.setText(readMoreText);
            europeanTermsDisclaimerBanner.setVisibility(View.VISIBLE);
        } else {
            europeanTermsDisclaimerBanner.setVisibility(View.GONE);
        }

        // Uses the same gates as the European banner but reads the French terms setting; its text
        // and click were set once in setupFrenchDisclaimer.
        final boolean showFrenchDisclaimerHeader = hasPrices && context != null && applicationSettings.isRankingCriteriaFrenchTermsRequired();
        frenchTermsDisclaimerHeader.setVisibility(showFrenchDisclaimerHeader ? View.VISIBLE : View.GONE);

    }

    /**
     * Passes the pending trip-approval state to the provider list.
     */
    public void setTripApprovalPending() {
        providers.setTripApprovalPending();
    }

    /**
     * Expects the response to carry an overview, as every field is read from it without a null
     * check.
     */
    public void readModularResponse(HotelModularResponse response) {
        String name = response.getOverview().getName();
        hotelName.setText(name);
        hotelName.setVisibility(View.VISIBLE);

        String localName = response.getOverview().getLocalName();
        // The local name is shown only when non-empty and different from the main name, e.g. a
        // name in another script.
        if (!StringUtils.isEmpty(localName) && !localName.equals(name)) {
            hotelLocalName.setText(localName);
            hotelLocalName.setVisibility(View.VISIBLE);
        } else {
            hotelLocalName.setVisibility(View.GONE);
        }

        if (StringUtils.hasText(response.getOverview().getDisplayAddress())) {
            hotelAddress.setText(response.getOverview().getDisplayAddress());
            hotelAddress.setVisibility(View.VISIBLE);
        } else {
            hotelAddress.setVisibility(View.GONE);
        }

        // A phone number takes precedence; a website is used only when both its URL and hash have
        // text, and only its domain is shown while the full URL and hash go to the activity on
        // tap.
        if (StringUtils.hasText(response.getOverview().getPhone())) {
            contact.setText(response.getOverview().getPhone());
            contact.setOnClickListener(view -> {
                getDetailsActivity().onPhoneClick(response.getOverview().getPhone());
            });
            contact.setVisibility(View.VISIBLE);
        } else if (StringUtils.hasText(response.getOverview().getUrl()) && StringUtils.hasText(response.getOverview().getUrlHash())) {
            contact.setText(DomainUtils.getDomain(response.getOverview().getUrl()));
            contact.setOnClickListener(view -> {
                getDetailsActivity().onUrlClick(false, response.getOverview().getUrl(), response.getOverview().getUrlHash());
            });
            contact.setVisibility(View.VISIBLE);
        } else {
            contact.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the list and hides both disclaimers, leaving the header, notices and price-mode text
     * as they were until the next update.
     */
    @Override
    public void reinitialize() {
        providers.clearResponse();
        europeanTermsDisclaimerBanner.setVisibility(View.GONE);
        frenchTermsDisclaimerHeader.setVisibility(View.GONE);
    }

    /**
     * Casts to HotelProvider, so the list must only deliver hotel providers; the RATES tab key
     * tags the click for analytics.
     */
    @Override
    public void onProviderListProviderClick(StreamingProvider provider) {
        getDetailsActivity().onProviderClick((HotelProvider) provider, HotelResultDetailsActivity.HotelDetailsTab.RATES.getGoogleAnalyticsKey());
    }

    @Override
    public void onProviderListProviderDisclaimerClick(StreamingProvider provider) {
        getDetailsActivity().onProviderDisclaimerClick((HotelProvider) provider, HotelResultDetailsActivity.HotelDetailsTab.RATES.getGoogleAnalyticsKey());
    }

    @Override
    public void onProviderListHeaderClick(HeaderProviderDisplayDataItem item) {
        // Not required
    }

    @Override
    public void onProviderListWarningClick(WarningProviderDisplayDataItem item) {
        // Not required
    }

    @Override
    public void onProviderListTaxesHintClick() {
        // Not required
    }

    /**
     * Flag 1 asks the activity to show more rates and 0 to show fewer; any other value is passed
     * to the list as a display index.
     */
    @Override
    public void onProviderListNavigationClick(int navigationFlag) {
        switch (navigationFlag) {
            case 1:
                getDetailsActivity().onShowMoreRatesClick();
                break;
            case 0:
                getDetailsActivity().onShowLessRatesClick();
                break;
            default:
                providers.setProviderDisplaysIndex(navigationFlag);
                break;
        }
    }

    @Override
    public void onLoginCancelled() {
        // Not required
    }

    @Override
    public void onTripApprovalRequested(@NonNull String tripId) {
        getDetailsActivity().onTripApprovalRequested(tripId);
    }

    /**
     * The toggle view is only found in onCreateView, so these helpers do nothing when called
     * before the view exists.
     */
    void resetPriceAlertToggle() {
        if (priceAlertsToggleView != null) {
            priceAlertsToggleView.resetToggleState();
        }
    }

    void setPriceAlertToggleEnabled(boolean enabled) {
        if (priceAlertsToggleView != null) {
            priceAlertsToggleView.setToggleEnabled(enabled);
        }
    }

    void setPriceAlertToggleVisibility(int visibility) {
        if (priceAlertsToggleView != null) {
            priceAlertsToggleView.setVisibility(visibility);
        }
    }

    /**
     * Saves the display index, the explanation's visibility and the current price-mode text so
     * onCreateView can rebuild the same state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PROVIDER_LIST, providerDisplaysIndex);
        outState.putBoolean(KEY_HACKER_STAYS_EXPLANATION_VISIBLE, hackerStayExplanation.getVisibility() == View.VISIBLE);
        outState.putString(KEY_PRICE_MODE_EXPLANATION_TEXT, priceModeExplanation.getText().toString());
    }
}
