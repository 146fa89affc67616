/*
 * Orders AnnouncementDefinition values by ascending priority. Any other type fails the cast.
 */
package com.pelratra.android.featureannouncement

class PriorityComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as AnnouncementDefinition).priority, (o2 as AnnouncementDefinition).priority)
}
