/*
 * Builds a QueryLocation from an address string, tagged with the literal "address".
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

class AddressLocation(address: String) : QueryLocation(address, "address")
