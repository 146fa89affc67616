/*
 * Supplies a list item teasing private hotel deals: its text stays empty until the item is bound,
 * then a colored, partly bold string is built from the view's context, and its login listener
 * opens the login and signup screen.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.BoundItem
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.swoodoo.R

class PrivateDealsTeaser : BoundItem {

    val loginClickListener: View.OnClickListener = LoginClickListener
    /**
     * Exposed as read-only LiveData but backed by MutableLiveData, so onBound can set it by
     * casting.
     */
    val teaserText: LiveData<CharSequence> = MutableLiveData<CharSequence>("")

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.search_stays_results_listitem_private_deals_teaser, 49)
    }

    override fun onBound(view: View?, index: Int) {
        // A null view throws here.
        val context: Context = view!!.context
        (teaserText as MutableLiveData<CharSequence>).value = ViewUtils.makeDelimitedSubstringBoldWithColor(context, context.getString(R.string.STAYS_PRIVATE_DEALS_TEASER_RESULTS_LIST_BRANDED), R.color.staysPricePrivateDeal)
    }

    override fun onUnbound() {
        super.onUnbound()
    }

    /**
     * One stateless listener shared by every teaser.
     */
    private object LoginClickListener : View.OnClickListener {
        override fun onClick(clickedView: View) {
            val navigationDrawerActivity = ContextUtils.castContextTo(clickedView.context, NavigationDrawerActivity::class.java)
            // Login opens only when the clicked view's context resolves to a
            // NavigationDrawerActivity; otherwise the click does nothing.
            if (navigationDrawerActivity != null) {
                LoginSignupActivity.showLoginSignup(navigationDrawerActivity, LoginSignupVariant.HOTEL_PRIVATE_DEALS)
            }
        }
    }
}
