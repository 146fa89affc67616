package com.pelratra.android.account.business

/**
 * How a business account's travel arrangers may book for the account holder, as the server sends
 * it under "travelArrangerMode". No screen of the program reads a particular mode, so no mode is
 * named here; Gson reads any value it does not know as null.
 */
enum class TravelArrangersMode
