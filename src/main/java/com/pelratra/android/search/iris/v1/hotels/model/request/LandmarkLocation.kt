/*
 * Query location for a landmark id, sent with locationType "landmark".
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

internal class LandmarkLocation(landmarkId: String) : QueryLocation(landmarkId, "landmark")
