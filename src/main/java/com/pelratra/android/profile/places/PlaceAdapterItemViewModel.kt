/*
 * Wraps a saved Place as a data-bound list row with its image URL, a title visibility flag and a
 * fallback drawable for failed image loads; a tap opens the place editor for that place.
 */
package com.pelratra.android.profile.places

import android.view.View
import androidx.annotation.DrawableRes
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.user.models.Place
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.profile.places.add.AddEditPlaceActivity
import com.pelratra.android.swoodoo.R

class PlaceAdapterItemViewModel(val place: Place, val imageUrl: String?,
                       val titleVisibility: Boolean,
                       @DrawableRes val errorIconId: Int = R.drawable.sky1) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.place_adapter_item, 101)

    /**
     * Does nothing if the context cannot be resolved to a BaseActivity. Otherwise it starts the
     * editor for a result with the REQUEST_ADD_PLACE code, so the result goes to the hosting
     * activity.
     */
    fun onClick(view: View) {
        ContextUtils.castContextTo(view.context, BaseActivity::class.java)?.let { activity ->
            activity.startActivityForResult(AddEditPlaceActivity.newIntent(activity, place),
                    activity.resources.getInteger(R.integer.REQUEST_ADD_PLACE))
        }
    }

}
