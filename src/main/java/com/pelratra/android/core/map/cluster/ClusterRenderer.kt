/*
 * Draws the clusters a ClusterManager produces: onAdd is called from the manager's constructor,
 * and onClustersChanged receives each result on the main scheduler.
 */
package com.pelratra.android.core.map.cluster

interface ClusterRenderer<CL : ClusterItem> {

    fun onAdd(clusterManager: ClusterManager<CL>)

    fun onClustersChanged(clusters: Set<Cluster<CL>>)

    fun onRemove()

    fun setAnimationState(isOn: Boolean)

    fun setOnClusterClickListener(listener: OnClusterClickListener<CL>)

    fun setOnClusterItemClickListener(listener: OnClusterItemClickListener<CL>)
}
