/*
 * Describes a single clusterable map point with an optional position, title and snippet text.
 */
package com.pelratra.android.core.map.cluster

import com.pelratra.android.core.map.LatLng

interface ClusterItem {

    val position: LatLng?

    val title: String?

    val snippet: String?

}
