/*
 * Callback for taps on a whole cluster, returning a Boolean result.
 */
package com.pelratra.android.core.map.cluster

interface OnClusterClickListener<CL : ClusterItem> {

    fun onClusterClick(cluster: Cluster<CL>): Boolean
}
