/*
 * Timeline entry with no data of its own, subclassing TransitEventItem.
 */
package com.pelratra.android.trips.details.timeline

class EmptyTimelineItem : TransitEventItem()
