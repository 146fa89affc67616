/*
 * Shows one hotel's provider deals as a RecyclerView list built from the activity-shared
 * HotelDetailsViewModel. onCreateView inflates the binding, creates the adapter, hands over the
 * dates picker model, wires the price-alert toggle and then registers observers. The observers
 * need that order because they touch the adapter, binding and toggle view. Each hotelDetails
 * emission maps providers to rows, puts banners in front and may append one disclaimer, while a
 * modular response puts a single no-deals row in place of the list when no deals are showing.
 * Loading is shown by hiding the list behind a shimmer.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.MutableAnyAdapter
import com.pelratra.android.v1.pricetype.isPriceTypeEnabled
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.util.castContextTo
import com.pelratra.android.core.util.crashlytics
import com.pelratra.android.databinding.ExplodedHotelDealsBinding
import com.pelratra.android.hotels.filters.viewmodel.EuropeanTermsDisclaimerBanner
import com.pelratra.android.hotels.filters.viewmodel.RankingCriteriaTerms
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.search.hotels.model.HotelDealType
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.freebies.PrivateLockedBadge
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse
import com.pelratra.android.streamingsearch.results.details.hotel.DetailsPriceAlertsToggleView
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsHeaderViewModel
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsHost
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsMemberRateDialogArguments
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsViewModel
import com.pelratra.android.streamingsearch.results.details.hotel.HotelMemberRateBanners
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.streamingsearch.results.details.hotel.MemberRateDialog
import com.pelratra.android.streamingsearch.results.details.hotel.PriceAlertToggleViewModel
import com.pelratra.android.swoodoo.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExplodedHotelDealsFragment : BaseFragment() {


    /**
     * Feature flags from this config gate the member-rate banners and the private-deal banner.
     */
    private val appConfig: AppConfig by inject()

    private val viewModel: ExplodedHotelDealsFragmentModel by viewModel()
    private val datesPickerViewModel: HotelDetailsHeaderViewModel by viewModel()
    private val priceAlertToggleViewModel: PriceAlertToggleViewModel by viewModel()
    /**
     * Scoped to the host activity, unlike the three models above, so its LiveData drive this
     * fragment and the toggle view shares it.
     */
    private val activityModel: HotelDetailsViewModel by sharedViewModel()

    /**
     * Assigned in onCreateView; any helper that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ExplodedHotelDealsBinding

    private lateinit var adapter: MutableAnyAdapter<ListItem>

    private lateinit var priceAlertsToggleView: DetailsPriceAlertsToggleView


    /**
     * Prefers the phone number and falls back to the URL only when both url and urlHash are
     * non-empty. Otherwise it returns an empty label with a no-op click. For example, phone null,
     * url set and urlHash empty yields the empty pair.
     */
    private fun getContactDetails(it: HotelModularResponse): Pair<String, () -> Unit> {
        return if (!it.overview.phone.isNullOrEmpty()) {
            it.overview.phone to {
                getDetailsActivity()?.onPhoneClick(it.overview.phone)
            }
        } else {
            if (!it.overview.url.isNullOrEmpty() && !it.overview.urlHash.isNullOrEmpty()) {
                it.overview.url to {
                    getDetailsActivity()?.onUrlClick(false, it.overview.url, it.overview.urlHash)
                }
            } else {
                "" to {}
            }
        }
    }

    /**
     * Items are not removed here: the adapter is only re-notified and the shimmer covers the list
     * until the next hotelDetails emission replaces the rows.
     */
    private fun clearDeals() {
        adapter.notifyDataSetChanged()
        toggleLoadingState(binding, true)
    }

    /**
     * Callers use safe calls, so a null result skips the click action.
     */
    private fun getDetailsActivity(): HotelDetailsHost? {
        return castContextTo(context, HotelResultDetailsActivity::class.java)
    }

    private fun isPrivateLockedDeal(provider: HotelProvider): Boolean {
        return provider.badges.any { it is PrivateLockedBadge }
    }

    private fun onItemClicked(provider: HotelProvider) {
        getDetailsActivity()?.onProviderClick(provider, HotelResultDetailsActivity.HotelDetailsTab.RATES.googleAnalyticsKey)
    }

    /**
     * Guarded with isAdded because parentFragmentManager throws IllegalStateException when the
     * fragment is not attached.
     */
    private fun onViewMemberDealClicked(dialogArguments: HotelDetailsMemberRateDialogArguments) {
        if (isAdded) {
            MemberRateDialog.createDialog(dialogArguments)
                .show(parentFragmentManager, TAG_MEMBER_DEALS_POPUP)
        }
    }

    private fun openSignUpActivity() {
        LoginSignupActivity.showLoginSignup(
            context as BaseActivity?,
            LoginSignupVariant.HOTEL_PRIVATE_DEALS
        )
    }

    /**
     * Null or unsuccessful responses are ignored. hasDeals is false when the list is empty or
     * already ends in the placeholder. A list of provider rows ending in a disclaimer counts as
     * having deals and stays untouched. Otherwise the whole list becomes the single placeholder,
     * which a later update with providers replaces.
     */
    private fun readModularResponse(response: HotelModularResponse?) {
        response?.let {
            if (response.isSuccessful) {
                val hasDeals = adapter.items.isNotEmpty() && adapter.items.last() !is NoHotelDealsViewModel
                val (phone, contactClick) = getContactDetails(response)

                if (!hasDeals) {
                    val noDeals = NoHotelDealsViewModel(
                        response.overview.name,
                        response.overview.localName,
                        response.overview.displayAddress ?: "",
                        phone,
                        contactClick
                    )
                    adapter.updateItems(listOf(noDeals))
                }
            }
        }
    }

    /**
     * postValue delivers the model to the layout's model on the main thread later, not
     * synchronously.
     */
    private fun setupDatesPicker() {
        viewModel.datesPickerViewModel.postValue(datesPickerViewModel)
    }

    private fun setupDealsContainer() {
        adapter = ItemAdapter()

        binding.itemContainer.layoutManager = LinearLayoutManager(context)
        binding.itemContainer.adapter = adapter

        toggleLoadingState(binding, true)
    }

    /**
     * Observers use viewLifecycleOwner so they stop when the view is destroyed. With no activity
     * attached, none are registered.
     */
    private fun setupObservers() {
        if (activity != null) {
            activityModel.hotelDetails.observe(viewLifecycleOwner, Observer {
                update(it, activityModel.request, getDetailsActivity())
            })

            activityModel.hotelModular.observe(viewLifecycleOwner, Observer {
                readModularResponse(it?.modularResponse)
            })

            activityModel.priceAlertsToggleVisibility.observe(viewLifecycleOwner, Observer {
                // A null visibility value hides the toggle.
                priceAlertsToggleView.visibility = it ?: View.GONE
            })

            activityModel.resetPriceAlertToggle.observe(viewLifecycleOwner, Observer {
                priceAlertsToggleView.resetToggleState()
            })

            activityModel.priceAlertsToggleEnabled.observe(viewLifecycleOwner, Observer {
                priceAlertsToggleView.setToggleEnabled(it ?: false)
            })

            activityModel.onLoginCancelled.observe(viewLifecycleOwner, Observer {
                // Hides the shimmer that the private-deal banner click turned on before opening
                // login.
                toggleLoadingState(binding, false)
            })

            activityModel.reinitialize.observe(viewLifecycleOwner, Observer {
                clearDeals()
            })
        }
    }

    private fun setupPriceAlertsToggle() {
        priceAlertsToggleView = binding.root.findViewById(R.id.priceAlertToggleContainer)
        priceAlertsToggleView.setViewModel(priceAlertToggleViewModel, activityModel)
    }

    /**
     * The banner needs all five: a response, a private cheapest price, a logged-out user, the PV
     * price type enabled and secret-deal reveal turned off.
     */
    private fun shouldShowPrivateDealBanner(response: HotelDetailsResponse?): Boolean =
        response != null
            && response.isCheapestPrivate
            && !isUserLoggedIn
            && HotelDealType.PV.isPriceTypeEnabled()
            && !appConfig.Feature_Reveal_Secret_Deals()

    /**
     * The list and the shimmer are shown in opposition: the list is visible only when not loading.
     */
    private fun toggleLoadingState(binding: ExplodedHotelDealsBinding, isLoading: Boolean) {
        binding.itemContainer.isVisible = !isLoading
        binding.shimmerLoading.setState(isLoading)
    }

    private fun update(
        response: HotelDetailsResponse?,
        request: HotelSearchRequest,
        hotelDetailsHost: HotelDetailsHost?
    ) {
        // Without a context no row can be built, so the emission is dropped and the loading state
        // is left as it was.
        val context = context ?: return

        // Only the private-banner click sets this, and that runs after update has returned, so the
        // final toggle below reads false.
        var showLoader = false

        // Null when the member-rates flag is off or the response is null, which suppresses both
        // the per-row titles and the banner item.
        val memberRateDetails = response?.memberRateDetailsMap
            .takeIf { appConfig.Feature_Hotels_Member_Rates() && response != null }
        val providersItems = (response?.providers.orEmpty())
            .map {
                // Locked providers become cashback rows whose click opens sign-up. Other providers
                // become deal rows that carry the member-rate title looked up by providerCode.
                when (isPrivateLockedDeal(it)) {
                    true -> ProviderCashBackItem(it, ::openSignUpActivity, context)
                    false -> {
                        val memberRateDetails = memberRateDetails?.get(it.providerCode)
                        val memberRateType = memberRateDetails?.title
                        HotelProviderDealItem(
                            it,
                            request,
                            memberRateType,
                            context,
                            ::onItemClicked
                        )
                    }
                }
            }.toMutableList<ListItem>()

        // Tells the dates picker whether the response produced any provider rows.
        datesPickerViewModel.detailsResponseAvailableWithProviders.postValue(providersItems.isNotEmpty())


        // With no providers the adapter keeps its current items, leaving room for the modular
        // no-deals placeholder.
        if (providersItems.isNotEmpty()) {
            // Both banners are inserted at index 0, so the private-deal banner ends up first, then
            // the member-rate item, then providers. For example, three providers with both banners
            // gives private banner, member item and three deal rows, plus a disclaimer if one
            // applies.
            memberRateDetails?.let {
                val memberRateDetailsItem = HotelMemberRateBanners(
                    response?.providers,
                    it,
                    null,
                    false
                ) { args, ctx ->
                    try {
                        // A failed cast is reported and turns into null, which skips tracking. The
                        // dialog below still opens.
                        castContextTo(ctx, HotelDetailsHost::class.java)
                    } catch (e: Exception) {
                        crashlytics(e)
                        null
                    }?.trackMemberRateDetail()
                    onViewMemberDealClicked(args)
                }

                // Banner tracking fires only when banners exist, but the item is inserted either
                // way.
                if (memberRateDetailsItem.memberRateBanners.isNotEmpty()) {
                    hotelDetailsHost?.trackMemberRateBanner()
                }

                providersItems.add(0, memberRateDetailsItem)
            }

            if (shouldShowPrivateDealBanner(response)) {
                providersItems.add(0, PrivateDealBannerViewModel {
                    showLoader = true
                    toggleLoadingState(binding, true)
                    LoginSignupActivity.showLoginSignup(
                        this@ExplodedHotelDealsFragment.context as BaseActivity,
                        LoginSignupVariant.HOTEL_PRIVATE_DEALS
                    )
                })
            }

            // The French terms take precedence, so at most one disclaimer is appended after the
            // provider rows.
            if (applicationSettings.isRankingCriteriaFrenchTermsRequired) {
                providersItems.add(
                    FrenchDisclaimerViewModel(RankingCriteriaTerms.RANKING_CRITERIA_FRENCH_TERMS)
                )
            } else if (applicationSettings.isRankingCriteriaEuropeanTermsRequired) {

                val disclaimer = EuropeanTermsDisclaimerBanner(
                    R.string.HOTEL_CMA_COMPLIANCE_BANNER_V2,
                    applicationSettings.companyURL
                )

                providersItems.add(
                    BannerDisclaimerViewModel(disclaimer)
                )
            }
            adapter.updateItems(providersItems)
        }
        // A null response keeps the current loading state. A non-null one hides the shimmer
        // because showLoader is still false here.
        if (response != null) {
            toggleLoadingState(binding, showLoader)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_exploded_hotel_deals,
            container,
            false
        )

        binding.model = viewModel
        // Lets LiveData referenced in the layout's binding expressions update the views.
        binding.lifecycleOwner = this

        setupDealsContainer()
        setupDatesPicker()
        setupPriceAlertsToggle()
        setupObservers()

        return binding.root
    }

    // region Lifecycle

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //endregion

    companion object {
        const val TAG = "ExplodedHotelDealsFragment"
        /**
         * Tag under which the member-rate dialog is shown in parentFragmentManager.
         */
        private const val TAG_MEMBER_DEALS_POPUP =
            "ExplodedHotelDealsFragment.TAG_MEMBER_DEALS_POPUP"
    }

}
