/*
 * Sets a SwitchCompat's checked state from data binding without firing its listener. The listener
 * is detached, the state is set, and then the listener is attached again, so it only sees changes
 * made by the user.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.BindingAdapter

object  SwitchBindingAdapter {

    /**
     * With requireAll false, an attribute that is not bound arrives as false or null.
     */
    @BindingAdapter(value = ["isChecked", "userCheckedChangeListener"], requireAll = false)
    @JvmStatic
    fun setUserCheckedChangeListener(view: SwitchCompat, isChecked: Boolean, listener: CompoundButton.OnCheckedChangeListener?) {
        view.setOnCheckedChangeListener(null)
        view.isChecked = isChecked
        view.setOnCheckedChangeListener(listener)
    }
}
