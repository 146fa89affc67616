/*
 * Query location for a neighborhood id, sent with locationType "neighborhood".
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

internal class NeighborhoodLocation(neighborhoodId: String) : QueryLocation(neighborhoodId, "neighborhood")
