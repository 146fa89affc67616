/*
 * Travel-policy banner row that shows a subtitle formatted with the company name. A click opens a
 * TravelPolicyDialogFragment with that subtitle and the policy items. This works only when the
 * view's context resolves to a NavigationDrawerActivity, and the click is tracked before the
 * dialog is shown.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.k4b.tracking.ApproverTracker
import com.pelratra.android.streamingsearch.results.list.common.travelpolicy.TravelPolicyDialogFragment
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator

class PolicyBannerItem(
    private val policyItems: List<String>,
    companyName: String,
    context: Context,
) : ListItem, KoinComponent {

    /**
     * Koin's inject resolves lazily, so the tracker is first fetched on the first qualifying
     * click.
     */
    private val tracker: ApproverTracker by inject()

    val subtitle: String = context.getString(R.string.SEARCH_RESULTS_TRAVEL_POLICY_BANNER_SUBTITLE, companyName)

    /**
     * If the context is not a NavigationDrawerActivity, both tracking and the dialog are skipped.
     */
    val clickListener = View.OnClickListener { v ->
        ContextUtils.castContextTo(v.context, NavigationDrawerActivity::class.java)?.let { activity ->
            tracker.trackTravelPolicyClick()
            TravelPolicyDialogFragment.show(activity.supportFragmentManager, subtitle, policyItems)
        }
    }

    override fun getBindingGenerator(): BindingGenerator = BindingGenerator(R.layout.search_stays_results_listitem_k4b_policies_banner, 49)

}
