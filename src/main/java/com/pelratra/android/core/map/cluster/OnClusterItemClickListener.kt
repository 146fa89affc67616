/*
 * Callback for taps on a single clustered item, returning a Boolean result.
 */
package com.pelratra.android.core.map.cluster

interface OnClusterItemClickListener<CL : ClusterItem> {

    fun onClusterItemClick(item: CL): Boolean
}
