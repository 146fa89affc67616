/*
 * Works out whether a stays result card shows a property type badge and what it says. The title
 * comes from the selected server's static properties, and visibility depends on a feature flag.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.card

import android.view.View
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import org.koin.java.KoinJavaComponent

class PropertyTypeHeader(
    val visibility: Int = View.GONE,
    val title: String? = null
) {

	// Looks up the title of the stays property type whose filter key matches the given property type
	constructor(propertyType: String?) : this(
			propertyType,
			propertyType?.let {
				val staticProperties = KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.staticProperties
				// Takes the first stays property type whose filter key matches. A null property
				// type skips the lookup and leaves the title null.
				staticProperties?.staysPropertyTypes.orEmpty().find { it.filterKey == propertyType }?.title
			}
	)

	/**
	 * Visible only when the badge flag is on, a title was found and the type isn't the hotel type.
	 * An unknown key, for example, gives GONE with an empty title.
	 */
	private constructor(propertyType: String?, title: String?) : this(
			if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Hrp_Property_Type_Badge() && title != null && propertyType != PROPERTY_TYPE_HOTEL) {
				View.VISIBLE
			} else {
				View.GONE
			},
			title ?: ""
	)

	companion object {
		private const val PROPERTY_TYPE_HOTEL = "hotel"
	}
}
