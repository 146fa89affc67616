package com.pelratra.android.smarty.model

/**
 * A suggestion that lies in a city. The city values are never null: a result without them gives
 * "" instead.
 */
interface SmartyResultItem {

    /**
     * The city name alone, without region or country.
     */
    val localizedCityOnly: String

    val cityId: String
}
