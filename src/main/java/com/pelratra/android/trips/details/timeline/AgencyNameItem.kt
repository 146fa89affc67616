/*
 * Timeline item holding an optional agency name, created by chaining the nested builder's setters
 * and calling build, which hands the builder to the constructor.
 */
package com.pelratra.android.trips.details.timeline

class AgencyNameItem(builder: AgencyNameItem.AgencyNameItemBuilder) : TripEventItem(builder) {

    var agencyName: String? = null
    init {
        // Read once here, so later builder changes don't reach this item.
        this.agencyName = builder.agencyName
    }

    class AgencyNameItemBuilder : TripEventItem.BuildableTimelineItemBuilder<AgencyNameItem.AgencyNameItemBuilder>() {
        internal var agencyName: String? = null

        fun agencyName(agencyName: String?): AgencyNameItem.AgencyNameItemBuilder {
            this.agencyName = agencyName
            return getThis()
        }

        override fun build(): AgencyNameItem {
            return AgencyNameItem(this)
        }
    }

}
