package com.pelratra.android.core.map

/**
 * A marker icon of the map implementation in use; icons of one implementation cannot be used with
 * the other.
 */
interface BitmapDescriptor
