/*
 * Timeline item adding nothing to its superclass; its builder's build only wraps the builder in a
 * new DefaultTimelineItem.
 */
package com.pelratra.android.trips.details.timeline

class DefaultTimelineItem(builder: DefaultTimelineItemBuilder) : TripEventItem(builder) {

    class DefaultTimelineItemBuilder : TripEventItem.BuildableTimelineItemBuilder<DefaultTimelineItemBuilder>() {

        override fun build(): DefaultTimelineItem {
            return DefaultTimelineItem(this)
        }
    }
}
