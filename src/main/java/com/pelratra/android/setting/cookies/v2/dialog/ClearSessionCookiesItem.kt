package com.pelratra.android.setting.cookies.v2.dialog

import android.view.View
import com.pelratra.android.BR
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.swoodoo.R

/**
 * Row that calls onOptionClicked when tapped; its layout binds this item as viewModel.
 */
class ClearSessionCookiesItem(private val onOptionClicked: () -> Unit) : ListItem {

    override fun getBindingGenerator() =
        BindingGenerator(R.layout.settings_cookie_management_list_item_clear_session_cookies, BR.viewModel)

    val onOptionClickListener = View.OnClickListener { onOptionClicked() }
}
