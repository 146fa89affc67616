/*
 * Request body carrying a single phone number, which defaults to an empty string.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

class PhoneNumberRequest2(@SerializedName("phoneNumber") val phoneNumber: String = "")
