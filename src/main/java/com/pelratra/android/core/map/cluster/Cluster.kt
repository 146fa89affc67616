/*
 * Describes one group of clustered items, with an optional map position and an item count.
 */
package com.pelratra.android.core.map.cluster

import com.pelratra.android.core.map.LatLng

interface Cluster<CL : ClusterItem> {

    val position: LatLng?

    val items: Collection<CL>

    val size: Int
}
