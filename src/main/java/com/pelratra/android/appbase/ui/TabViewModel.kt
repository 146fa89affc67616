/*
 * Abstract observable view model giving each tab a title and view id.
 */
package com.pelratra.android.appbase.ui

import androidx.databinding.BaseObservable

abstract class TabViewModel : BaseObservable() {

    abstract val title: String
    abstract val tabViewId: Int
}
