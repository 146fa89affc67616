/*
 * Wraps a model for data-bound list rows; subclasses supply the layout binding and an id.
 */
package com.pelratra.android.guides.ui.details.items

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem

abstract class ItemBase<T>(val item: T) : BaseObservable(), ListItem {
    abstract override fun getBindingGenerator(): ListItem.BindingGenerator
    abstract val id: String
}
