/*
 * Pending action that, when run, shows the permission explanation dialog on the given host with
 * the location permission title and the message passed in at construction.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import com.pelratra.android.common.FragmentHost
import com.pelratra.android.common.view.PermissionExplanationDialogFragment
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.swoodoo.R

internal class LocationPermissionCallback(private val fragmentHost: FragmentHost, private val message: String) : PendingAction {

    override fun call() {
        PermissionExplanationDialogFragment.show(fragmentHost, R.string.PERMISSION_LOCATION_TITLE, message, 1)
    }
}
