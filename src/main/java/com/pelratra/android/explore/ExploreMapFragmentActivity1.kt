/*
 * Supplies the fragment's host activity on demand; requireActivity throws IllegalStateException
 * while the fragment is detached.
 */
package com.pelratra.android.explore

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class ExploreMapFragmentActivity1(private val fragment: Fragment) : Lambda<FragmentActivity>(0), Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = this.fragment.requireActivity()
}
