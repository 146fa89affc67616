/*
 * Header row for a data-bound currency list; it holds a string resource id that becomes text only
 * when getTitle is given a Context, and it inflates the currencies_header layout.
 */
package com.pelratra.android.preferences.currency2

import android.content.Context
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class CurrencyHeaderItem(@StringRes val titleId: Int): BaseObservable(), ListItem {

    fun getTitle(context: Context): String = context.getString(titleId)

    // 101 is the id of the layout's binding variable
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.currencies_header, 101)
}
