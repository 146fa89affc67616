/*
 * Holds a nullable title; as a plain class, two instances compare by reference.
 */
package com.pelratra.android.explore.details

class CityTitle(val title: String?)
