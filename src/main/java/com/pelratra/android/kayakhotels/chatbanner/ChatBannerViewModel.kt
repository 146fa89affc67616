/*
 * Declares what a chat banner list item exposes to data binding: LiveData for visibility, banner
 * content, hotel name and trip image, a placeholder resource, a refresh call and a click handler.
 */
package com.pelratra.android.kayakhotels.chatbanner

import android.view.View
import androidx.lifecycle.LiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.kayakhotels.chat.banner.BannerItem

interface ChatBannerViewModel : ListItem {

    val isVisible: LiveData<Boolean>

    val placeholderResId: Int

    val chatBannerModel: LiveData<BannerItem>

    val kayakHotelName: LiveData<CharSequence>

    val tripImagePath: LiveData<String>

    val chatBannerVisible: LiveData<Boolean>

    override fun getBindingGenerator(): ListItem.BindingGenerator

    fun update()

    fun onClicked(view: View)
}
