/*
 * Backs a disclaimer list row whose text is a criteria header string formatted with the brand
 * name. A click does not open the ranking criteria dialog right away. Instead it queues a pending
 * action on the hosting NavigationDrawerActivity, and the dialog, built from the same criteria, is
 * shown when that action runs.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaDialog
import com.pelratra.android.swoodoo.R

class FrenchDisclaimerViewModel(
    private val criteria: DisclaimerHeaderViewModel
) : androidx.databinding.BaseObservable(), ListItem {

    /**
     * The criteria's header resource must accept the brand name as its format argument.
     */
    fun generateDisclaimerText(context: Context): String =
        context.getString(criteria.headerResId, context.getString(R.string.BRAND_NAME))

    // 49 is the generated data binding variable id
    override fun getBindingGenerator(): BindingGenerator =
       ListItem.BindingGenerator(R.layout.layout_hotel_deals_french_disclaimer, 49)

    fun onFrenchTermsDisclaimerClick(view: View) {
        // If the view's context does not resolve to a NavigationDrawerActivity, the click is
        // ignored.
        ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)?.let { activity ->
            activity.addPendingAction(object : PendingAction {
                override fun call() {
                    RankingCriteriaDialog
                        .with(criteria)
                        .show(activity.supportFragmentManager, "StreamingSearchResultDisclaimerDialog.TAG")
                }
            })
        }
    }
}
