package com.pelratra.android.hotels.filters.viewmodel;

/**
 * List item shown when locked private deal results are available.
 */
public class PrivateDealsTeaser {

}
