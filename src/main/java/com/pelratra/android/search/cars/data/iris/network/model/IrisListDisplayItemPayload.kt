package com.pelratra.android.search.cars.data.iris.network.model

/**
 * The content of one provider display list entry; its kind follows the entry's type.
 */
interface IrisListDisplayItemPayload
