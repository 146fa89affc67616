/*
 * Wraps the airline list Gson reads from the "preferences" key.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

class AirlinesResponse(@SerializedName("preferences") val airlinesList: List<AirlineInfo>)
