/*
 * Opens the ground transfer search form. The launching Intent carries an optional departure and an
 * auto-focus flag. onCreate copies these extras and a search request into the view model's
 * context, then attaches the form fragment.
 */
package com.pelratra.android.frontdoor.searchforms.groundtransfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.AppResources
import com.pelratra.android.frontdoor.commands.BaseNavigateUpActivity
import com.pelratra.android.search.groundtransfers.model.GroundTransferSearchParams
import com.pelratra.android.search.groundtransfers.model.GroundTransferSearchRequest
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroundTransferSearchFormActivity : BaseNavigateUpActivity() {

    companion object {
        private const val EXTRA_DEPARTURE = "GroundTransportationSearchFormActivity.EXTRA_DEPARTURE"
        private const val EXTRA_AUTO_FOCUS_DEPARTURE = "GroundTransportationSearchFormActivity.EXTRA_AUTO_FOCUS_DEPARTURE_LOCATION"
        private const val FRAGMENT_TAG = "GroundTransferSearchFormActivity.FRAGMENT"

        /**
         * Always sets auto-focus to true; a null departure is read back as null.
         */
        fun createIntentForFrontDoor(context: Context, departure: GroundTransferSearchParams?): Intent {
            return Intent(context, GroundTransferSearchFormActivity::class.java).apply {
                this.putExtra(EXTRA_AUTO_FOCUS_DEPARTURE, true)
                this.putExtra(EXTRA_DEPARTURE, departure)
            }
        }
    }

    /**
     * Resolved lazily through Koin, so it is first obtained at the updateContext call below.
     */
    private val viewModel by viewModel<GroundTransferSearchFormViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.ground_transfer_search_form_activity)

        viewModel.updateContext(
            GroundTransferSearchContext(
                searchRequest = intent.getParcelableExtra<GroundTransferSearchRequest>("FrontDoorHelper.EXTRA_GROUND_TRANSFER_REQUEST"),
                autoFocusDeparture = intent.getBooleanExtra(EXTRA_AUTO_FOCUS_DEPARTURE, false),
                departure = intent.getParcelableExtra<GroundTransferSearchParams>(EXTRA_DEPARTURE),
            )
        )

        // On recreation the fragment manager restores the tagged fragment itself; adding it again
        // would stack a second form.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(AppResources.ViewIds.searchFormFragment, GroundTransferSearchFormFragment(), FRAGMENT_TAG)
                .commit()
        }
    }
}
