/*
 * Shows the bottom-sheet anchor for flight providers: a peek price, a seats-remaining warning, and
 * either a single-provider row or a continue bar. Its state lives in FlightProvidersViewModel.
 * Assigning viewModel subscribes to the view model's response and selected index, and setResponse
 * and the index setters post new values and redraw at once. Tapping the anchor notifies the
 * hosting callbacks and opens ProvidersBottomSheetFragment with the current response and index.
 * The viewModel must be set before the other calls, because every update reads through it and does
 * nothing while it is null.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.ProvidersBottomSheetAnchorBinding
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.streamingsearch.model.common.FareFamilyProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse

class ProvidersBottomSheetAnchor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ProvidersBottomSheetAnchorBinding =
        ProvidersBottomSheetAnchorBinding.inflate(LayoutInflater.from(context), this, true)

    var viewModel: FlightProvidersViewModel? = null
        set(value) {
            field = value
            // The context must resolve to a NavigationDrawerActivity or the !! throws; both
            // observers are bound to that activity's lifecycle.
            val activity = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)!!
            viewModel?.responseLiveData?.observe(activity, Observer {
                updateAnchorLayout()
                updatePeekPrice()
                updateSeatsRemaining()
            })
            // An index change alters which provider is shown and priced, but it does not change
            // the seat count.
            viewModel?.providerDisplaysIndexLiveData?.observe(activity, Observer {
                updateAnchorLayout()
                updatePeekPrice()
            })
        }

    init {
        binding.bottomSheetButton.setOnClickListener { view ->
            try {
                // A host without these callbacks makes the cast null and the !! throw; the
                // exception is swallowed so the sheet below still opens.
                ContextUtils.castContextTo(view.context, FlightProvidersListLayout.FlightProvidersCallbacks::class.java)!!.viewFaresClicked()
            } catch (e: Exception) {
                // ignored
            }

            viewModel?.responseLiveData?.value?.let {
                val supportFragmentManager = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)?.supportFragmentManager!!
                // Falls back to index 0 when no index has been posted yet.
                val selectedIndex = viewModel?.providerDisplaysIndexLiveData?.value ?: 0
                ProvidersBottomSheetFragment.show(supportFragmentManager, it, selectedIndex)
            }
        }
    }

    private fun setProviderDisplaysIndex(providerDisplaysIndex: Int) {
        // Posts the index and redraws directly; the index observer redraws again when the posted
        // value is delivered.
        viewModel?.providerDisplaysIndexLiveData?.postValue(providerDisplaysIndex)
        updateAnchorLayout()
        updatePeekPrice()
    }

    private fun updateAnchorLayout() {
        if (viewModel?.shouldUseSingleProviderLayout() == true) {
            // The first visible display's index picks the matching provider in the response, which
            // is used to configure the single-provider row.
            viewModel?.visibleProviderDisplays?.let { providerDisplay ->
                providerDisplay.first()?.let {
                    binding.bottomSheetAnchorSingleProvider.configure(
                        viewModel
                            ?.responseLiveData
                            ?.value
                            ?.providers
                            ?.get(it.index),
                        it,
                        viewModel?.responseLiveData?.value?.approvalDetails
                    )
                }
            }
            binding.bottomSheetAnchorContinue.visibility = View.GONE
            binding.bottomSheetAnchorSingleProvider.visibility = View.VISIBLE
        } else {
            binding.bottomSheetAnchorContinue.visibility = View.VISIBLE
            binding.bottomSheetAnchorSingleProvider.visibility = View.GONE
        }
    }

    private fun updatePeekPrice() {
        // When there is no cheapest visible provider, the previous price text is left unchanged.
        viewModel?.getCheapestVisibleProvider()?.let {
            binding.bottomSheetPeekPrice.text = FlightsPriceOption.getRoundedPriceDisplay(context, it)
        }
    }

    private fun updateSeatsRemaining() {
        // Without a response the count defaults to MAX_SEATS, which hides the warning. For
        // example, 5 seats shows the label and 6 hides it.
        val seatsRemaining = viewModel?.responseLiveData?.value?.seatsRemaining() ?: MAX_SEATS
        if (seatsRemaining < MIN_SEATS_FOR_URGENCY) {
            binding.seatsRemainingDivider.visibility = View.VISIBLE
            binding.seatsRemainingLabel.visibility = View.VISIBLE
        } else {
            binding.seatsRemainingDivider.visibility = View.GONE
            binding.seatsRemainingLabel.visibility = View.GONE
        }
    }

    fun setProviderDisplaysIndexByFareFamilyCode(code: String?) {
        // Only the first display group is searched for a fare-family item; if none is found, the
        // index stays unchanged.
        viewModel?.responseLiveData?.value?.providerDisplays?.first()?.let {
            it
                .firstOrNull { item -> item is FareFamilyProviderDisplayDataItem }
                ?.let { dataItem -> setProviderDisplaysIndex((dataItem as FareFamilyProviderDisplayDataItem).getIndexForId(code)) }
        }
    }

    /**
     * The seat count is refreshed here and again by the response observer once the value lands.
     */
    fun setResponse(response: FlightDetailsResponse) {
        viewModel?.responseLiveData?.postValue(response)
        updateAnchorLayout()
        updatePeekPrice()
        updateSeatsRemaining()
    }

    companion object {
        const val MAX_SEATS: Int = 9
        const val MIN_SEATS_FOR_URGENCY: Int = 6
    }
}
