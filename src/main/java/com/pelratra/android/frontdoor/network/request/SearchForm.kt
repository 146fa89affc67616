/*
 * Empty marker type shared by the car and flight search forms.
 */
package com.pelratra.android.frontdoor.network.request

interface SearchForm
