package com.pelratra.android.core.util

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate holding a view ID, which is generated on first read
 * unless a value has been set before.
 */
class ViewIdProperty : ReadWriteProperty<Any?, Int> {

    /**
     * -1 marks "no ID yet". Any other stored value is returned as is.
     */
    private var viewId: Int = -1

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        if (viewId == -1) {
            viewId = View.generateViewId()
        }
        return viewId
    }

    /**
     * Setting -1 clears the ID, so the next read generates a new one.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        viewId = value
    }
}
