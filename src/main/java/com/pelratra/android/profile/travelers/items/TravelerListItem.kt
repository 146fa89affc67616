/*
 * Describes one traveler row for a data-bound list. It supplies the row layout and binding id to
 * ListItem and carries the initials, name, optional email and primary-badge flag shown in the row.
 * On click, it opens the editor for its AccountTraveler.
 */
package com.pelratra.android.profile.travelers.items

import android.view.View
import com.pelratra.android.account.traveler.TravelerEditActivity
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.AccountTraveler

class TravelerListItem(val initials: String, val name: String, val email: String?, val primaryBadgeVisible: Boolean, val traveler: AccountTraveler) : ListItem {

    // region ListItem members

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.traveler_adapter_item, 101)
    }

    // endregion

    // Opens the traveler editor and waits for the updated traveler as a result
    fun onClick(view: View) {
        // The cast result is nullable, so the launch below is skipped when no
        // NavigationDrawerActivity is obtained.
        val activity = ContextUtils.castContextTo<NavigationDrawerActivity>(view.context, NavigationDrawerActivity::class.java)
        val startIntent = TravelerEditActivity.buildEditIntent(activity, traveler)
        if (activity != null) {
            // The request code is read from an integer resource, so the activity's result handling
            // must match the same REQUEST_TRAVELER_UPDATE value.
            activity.startActivityForResult(startIntent, activity.getIntResource(R.integer.REQUEST_TRAVELER_UPDATE))
        }
    }
}
