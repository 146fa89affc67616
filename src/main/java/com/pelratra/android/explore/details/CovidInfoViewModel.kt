/*
 * Turns an explore result and an optional travel advisory into LiveData values for a COVID info
 * card. update looks up the matching affected area, then fills the active-case count, label,
 * source, warning list and visibility flags, or hides the card. The more-info link found by update
 * is kept in showMoreLinkUrl. onShowMoreClick opens a web view only after an update has stored a
 * link; before that it returns null and does nothing.
 */
package com.pelratra.android.explore.details

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.decoration.SpacingDecoration
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.explore.net.AffectedArea
import com.pelratra.android.explore.net.ExploreTravelAdvisory
import com.pelratra.android.swoodoo.R
import com.pelratra.android.web.WebViewActivity
import java.text.NumberFormat

class CovidInfoViewModel(app: Application) : BaseViewModel(app) {

    companion object {
        /**
         * Appended to a region id to form its key in the advisory's affected areas map, so region
         * id 12 is looked up as "12r".
         */
        private const val REGION_SUFFIX = "r"
    }

    private var showMoreLinkUrl: String? = null

    val activeCasesNumber = MutableLiveData("")
    val activeCasesLabel = MutableLiveData("")
    val sourceLabel = MutableLiveData("")

    val visible = MutableLiveData(false)
    val listVisible = MutableLiveData(false)
    val showMoreVisible = MutableLiveData(false)
    val sourceVisible = MutableLiveData(false)

    val listItems = MutableLiveData<List<CovidInfoListItem>>(listOf())

    val decorations = listOf(
            SpacingDecoration(paddingTop = context.resources.getDimensionPixelSize(R.dimen.gap_large))
    )

    /**
     * Prefers the region entry and falls back to the country entry: for region id 12 and country
     * id 34 it tries "12r" first, then "34". Returns null when there is no advisory or neither key
     * matches.
     */
    private fun findAffectedArea(result: ExploreResult, travelAdvisory: ExploreTravelAdvisory?): AffectedArea? {
        if (travelAdvisory == null) {
            return null
        }
        var affectedArea = result.region?.id?.let {
            travelAdvisory.affectedAreas[it + REGION_SUFFIX]
        }
        if (affectedArea == null) {
            affectedArea = result.country?.id?.let {
                travelAdvisory.affectedAreas[it]
            }
        }
        return affectedArea
    }

    /**
     * Returns null without starting anything when no link is stored.
     */
    fun onShowMoreClick(view: View): Unit? {
        return showMoreLinkUrl?.let {
            val appName = getString(R.string.BRAND_NAME)
            val intent = WebViewActivity.getIntent(context, appName, it, true)
            view.context.startActivity(intent)
        }
    }

    fun update(showCovidInfo: Boolean, result: ExploreResult, travelAdvisory: ExploreTravelAdvisory?) {
        val affectedArea = findAffectedArea(result, travelAdvisory)
        if (showCovidInfo && affectedArea != null && affectedArea.getDisplayName() != null) {
            activeCasesNumber.value = NumberFormat.getInstance().format(affectedArea.activeCases)
            activeCasesLabel.value = getString(R.string.EXPLORE_COVID_19_ACTIVE_CASES_LABEL, affectedArea.getDisplayName()!!)
            visible.value = true

            sourceLabel.value = affectedArea.travelWarning?.source
            sourceVisible.value = !affectedArea.travelWarning?.source.isNullOrEmpty()

            // Null warnings are dropped. If the warning list itself is null, items and listItems
            // become null and the list is hidden.
            val items = affectedArea.travelWarning?.warnings?.filterNotNull()?.map {
                CovidInfoListItem(it.title, it.text)
            }
            listItems.value = items
            listVisible.value = !items.isNullOrEmpty()
            showMoreVisible.value = !affectedArea.travelWarning?.moreInfoLink.isNullOrEmpty()
            showMoreLinkUrl = affectedArea.travelWarning?.moreInfoLink
        } else {
            // Only the card flag is reset here. The other values and the stored link keep what the
            // last successful update set.
            visible.value = false
        }
    }
}
