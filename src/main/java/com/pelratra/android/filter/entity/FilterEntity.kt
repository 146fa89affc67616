package com.pelratra.android.filter.entity

/**
 * One parsed filter of the poll response's filter object: a value set, a comparison (composite)
 * or a range filter.
 */
interface FilterEntity
