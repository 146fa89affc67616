package com.pelratra.android.core.map

/**
 * An exception thrown when objects from different map implementations are mixed.
 */
class MixedMapException : IllegalArgumentException("Please don't mix map implementations")
