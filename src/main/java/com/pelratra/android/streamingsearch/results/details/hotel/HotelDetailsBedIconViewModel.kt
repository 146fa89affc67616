/*
 * Wraps a nullable drawable resource id as a parcelable adapter item: getBindingGenerator pairs
 * the bed icon layout with a binding variable id, and onBind passes this item and the binding to
 * AdapterItemDefaults.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItemDefaults
import kotlinx.parcelize.Parcelize

@Parcelize
class HotelDetailsBedIconViewModel(@param:DrawableRes val icon: Int?): Parcelable, AdapterItem {

    // 64 is the data binding variable id
    override fun getBindingGenerator(): AdapterItem.BindingGenerator =
        AdapterItem.BindingGenerator(AppResources.LayoutIds.hotel_details_sleeping_bed_icon, 64)

    /**
     * Returns whatever Boolean AdapterItemDefaults.onBind gives back.
     */
    override fun onBind(binding: ViewDataBinding): Boolean = AdapterItemDefaults.onBind(this, binding)
}
