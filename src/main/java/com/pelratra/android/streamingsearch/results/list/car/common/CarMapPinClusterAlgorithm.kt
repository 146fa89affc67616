package com.pelratra.android.streamingsearch.results.list.car.common

import com.pelratra.android.core.map.cluster.algorithms.ClusterAlgorithm
import com.pelratra.android.core.map.cluster.algorithms.NonHierarchicalDistanceBasedAlgorithm
import com.pelratra.android.streamingsearch.results.list.car.fragment.CarMapPin

/**
 * Clusters the car pins by their distance on screen. The clusters depend on the zoom level only,
 * so the car map can cache them per zoom level.
 */
class CarMapPinClusterAlgorithm : ClusterAlgorithm<CarMapPin> by NonHierarchicalDistanceBasedAlgorithm<CarMapPin>()
