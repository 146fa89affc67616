package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.settings.ApplicationSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.ceil

/**
 * Immutable guest and room selection. Every change returns a new instance, and the step methods
 * throw IllegalStateException rather than clamp when a limit would be crossed.
 */
data class HotelsPTCData(
    override val roomCount: Int,
    override val adultCount: Int,
    override val childCount: Int,
    override val childAges: List<String?>
) : HotelSearchRequestPTC, KoinComponent {

    /**
     * Koin resolves this lazily on first use, so Koin must be started before any per-room guest
     * limit is computed.
     */
    private val appSettings: ApplicationSettings by inject()

    /**
     * Returns a new instance of [HotelsPTCData], consistent with the PTC preset limits.
     */
    fun ensureConsistentState(): HotelsPTCData {
        // Change rooms to satisfy top level room count
        val newRoomCount = minOf(maxOf(roomCount, MINIMUM_ROOM_COUNT), MAXIMUM_ROOM_COUNT)

        // Change adults to satisfy top level room count AND guest count per room
        val newAdultCount = findAdultCountDueToRoomsChange(newRoomCount, adultCount)

        // Change children to satisfy top level guest count
        val newChildCount = findChildCountDueToRoomsOrAdultsChange(newRoomCount, newAdultCount, childCount)

        // Change child ages to make sure child count matches the number of child ages
        val consistentChildAges = findChildAgesDueToChildrenChange(newChildCount, childAges).map { childAge ->
            if (childAge == INFANT_LAP_AGE || childAge == INFANT_SEAT_AGE) {
                // Infant codes are not numeric, so they pass through untouched.
                childAge
            } else {
                // Numeric ages are clamped into range, so "20" becomes "17" and "-3" becomes "0".
                // Non-numeric text becomes null, meaning the age is not chosen yet.
                childAge?.toIntOrNull()?.let { minOf(MAXIMUM_CHILD_AGE, maxOf(MINIMUM_CHILD_AGE, it)) }?.toString()
            }
        }

        return HotelsPTCData(newRoomCount, newAdultCount, newChildCount, consistentChildAges)
    }

    fun incrementRooms(): HotelsPTCData {
        // Increment room count
        val newRoomCount = roomCount + 1
        // Adding a room can raise the adult count, because each room needs at least one adult. It
        // can never push children past the guest limit, since that limit only grows with rooms.
        checkRoomCountTopLimit(newRoomCount)

        // Adult count must fit the room count
        val newAdultCount = findAdultCountDueToRoomsChange(newRoomCount, adultCount)
        checkGuestCountTopLimit(newAdultCount, 0)

        val newChildCount = findChildCountDueToRoomsOrAdultsChange(newRoomCount, newAdultCount, childCount)
        checkGuestCountTopLimit(newAdultCount, newChildCount)

        val newChildAges = findChildAgesDueToChildrenChange(newChildCount, childAges)
        checkValidChildAges(newChildAges)

        return HotelsPTCData(
            newRoomCount,
            newAdultCount,
            newChildCount,
            newChildAges
        )
    }

    fun incrementAdults(): HotelsPTCData {
        // Check guest count top limit
        checkGuestCountTopLimit(adultCount + 1, childCount)

        // Adjust room count as needed (based on chosen adults)
        val newRoomCount = findRoomCountDueToAdultsOrChildrenChange(adultCount + 1, childCount, roomCount)
        checkRoomCountTopLimit(newRoomCount)

        return HotelsPTCData(
            newRoomCount,
            adultCount + 1,
            childCount,
            childAges
        )
    }

    fun incrementChildren(): HotelsPTCData {
        val oldNewChildCount = childCount + 1
        val newChildCount = oldNewChildCount
        // Checked before adults are raised, then again below, because the added adults may push
        // the total over the limit.
        checkGuestCountTopLimit(adultCount, newChildCount)

        // Adjust adult count so that the new children will fit
        val oldNewAdultCount = Math.ceil(newChildCount.toDouble() / MAXIMUM_CHILD_COUNT_PER_ADULT).toInt()
        val newAdultCount = maxOf(adultCount, oldNewAdultCount)
        checkGuestCountTopLimit(newAdultCount, newChildCount)

        // Room count should also be recalculated to fit the new guests
        val newRoomCount = findRoomCountDueToAdultsOrChildrenChange(newAdultCount, newChildCount, roomCount)
        checkRoomCountTopLimit(newRoomCount)

        val newChildAges = findChildAgesDueToChildrenChange(newChildCount, childAges)
        checkValidChildAges(newChildAges)

        return HotelsPTCData(
            newRoomCount,
            newAdultCount,
            newChildCount,
            newChildAges
        )
    }

    fun decrementRooms(): HotelsPTCData {
        // Rooms cannot decrement below the limit
        val newRoomCount = roomCount - 1
        // Removing a room can lower the per-room guest limit, so adults and then children are
        // trimmed to fit the smaller total.
        if (newRoomCount < MINIMUM_ROOM_COUNT) throw IllegalStateException("Minimum room limit exceeded")

        // Adjust adults (based on rooms) if needed to fit the top level adult count limit
        val newAdultCount = findAdultCountDueToRoomsChange(newRoomCount, adultCount)
        checkGuestCountTopLimit(newAdultCount, 0)

        // Adjust children (based on rooms and adults) if needed to fit the top level guest count limit
        val newChildCount = findChildCountDueToRoomsOrAdultsChange(newRoomCount, newAdultCount, childCount)
        checkGuestCountTopLimit(newAdultCount, newChildCount)

        val newChildAges = findChildAgesDueToChildrenChange(newChildCount, childAges)
        checkValidChildAges(newChildAges)

        return HotelsPTCData(
            newRoomCount,
            newAdultCount,
            newChildCount,
            newChildAges
        )
    }

    fun decrementAdults(): HotelsPTCData {
        // Adults cannot decrement below the limit
        val newAdultCount = adultCount - 1
        // One adult is the floor, the same value as the rooms minimum.
        if (newAdultCount < MINIMUM_ADULT_COUNT_PER_ROOM) throw IllegalStateException("Minimum adults limit exceeded")

        // Number of children must fit based on adults count
        val newChildCount = minOf(childCount, MAXIMUM_CHILD_COUNT_PER_ADULT * newAdultCount, MAXIMUM_GUEST_COUNT - newAdultCount)

        checkGuestCountTopLimit(newAdultCount, newChildCount)

        // Adjust room count as needed (based on chosen adults)
        val newRoomCount = findRoomCountDueToAdultsOrChildrenChange(newAdultCount, childCount, roomCount)
        checkRoomCountTopLimit(newRoomCount)

        val newChildAges = findChildAgesDueToChildrenChange(newChildCount, childAges)
        checkValidChildAges(newChildAges)

        return HotelsPTCData(
            newRoomCount,
            newAdultCount,
            newChildCount,
            newChildAges
        )
    }

    fun decrementChildren(): HotelsPTCData {
        // Prevent children count going below limit
        val newChildCount = childCount - 1
        if (newChildCount < MINIMUM_CHILD_COUNT) throw IllegalStateException("Minimum children limit exceeded")

        val newChildAges = findChildAgesDueToChildrenChange(newChildCount, childAges)
        checkValidChildAges(newChildAges)

        return HotelsPTCData(
            roomCount,
            adultCount,
            newChildCount,
            newChildAges
        )
    }

    /**
     * Either limit being reached counts as the top.
     */
    fun isTopLimitReached() = roomCount >= MAXIMUM_ROOM_COUNT || guestCount >= MAXIMUM_GUEST_COUNT

    fun setChildAge(childNumber: Int, childAge: String?): HotelsPTCData {
        // childNumber is 1-based.
        if (childNumber !in 1..childCount) throw IllegalStateException("Invalid child number")
        if (childAge.isChildAgeInvalid()) throw IllegalStateException("Invalid child age")

        val newChildAges = childAges.toMutableList().apply {
            // Pads with nulls up to childNumber, so the set below stays in bounds when fewer ages
            // are stored than childCount.
            supplementChildAges(childNumber, this)
            set(childNumber - 1, childAge)
        }

        return HotelsPTCData(
            roomCount,
            adultCount,
            childCount,
            newChildAges
        )
    }

    // =========================

    /**
     * If number of rooms change and the number of adults is lower than required (based on min number of adults per room),
     * returns adults required based on rooms.
     * If number of rooms change and the number of adults is higher than required (based on min number of adults per room),
     * returns adults number as it is, but capped to top limit.
     *
     * @param newRoomCount New room count.
     * @param adultCount Original adult count.
     * @return Final adults count.
     */
    private fun findAdultCountDueToRoomsChange(newRoomCount: Int, adultCount: Int): Int {
        // One adult per room: 3 rooms need at least 3 adults. The result is capped at the
        // room-based guest limit, which is 12 for 3 rooms with 4 guests per room.
        val minimumAdultsDueToRooms = 1 * newRoomCount
        return (maxOf(adultCount, minimumAdultsDueToRooms)).coerceAtMost(findTopGuestCountLimit(newRoomCount))
    }

    private fun findChildCountDueToRoomsOrAdultsChange(newRoomCount: Int, newAdultCount: Int, childCount: Int): Int {
        // Children should not take more than the places left by the adults under the top guest count limit
        val maximumChildrenAllowed = (findTopGuestCountLimit(newRoomCount) - newAdultCount)

        // A negative child count is raised to 0. For example, 2 rooms at 4 per room with 5 adults
        // leaves room for 3 children.
        return minOf(maxOf(0, childCount), maximumChildrenAllowed)
    }

    /**
     * If number of adults/children change and the number of rooms is lower than required (based on max guest per room),
     * returns rooms required based on adults/children.
     * If number of adults/children change and the number of rooms is higher than required (based on max guest per room),
     * returns rooms number as it is, but capped to top limit.
     * If, by chance, rooms were already at top limit and adults/children increased to the top limit, returns rooms at top limit.
     * @param newAdultCount New adults count.
     * @param newChildrenCount Children count.
     * @param originalRooms Original rooms count.
     * @return Final rooms count.
     */
    private fun findRoomCountDueToAdultsOrChildrenChange(newAdultCount: Int, newChildrenCount: Int, originalRooms: Int): Int {
        // For example, 5 adults and 2 children at 4 per room need ceil(7 / 4) = 2 rooms.
        val roomsNeededDueToGuestCountChange = ceil((newAdultCount + newChildrenCount).toDouble() / getMaxGuestsPerRoom()).toInt()
        // The room count never exceeds the adult count, so each room keeps an adult.
        val roomsLimitWithAdults = minOf(MAXIMUM_ROOM_COUNT, newAdultCount)
        return maxOf(originalRooms, roomsNeededDueToGuestCountChange).coerceAtMost(roomsLimitWithAdults)
    }

    private fun findChildAgesDueToChildrenChange(newChildCount: Int, childAges: List<String?>): MutableList<String?> {
        // Extra ages are dropped from the end. Missing ones are added as null.
        return childAges.take(newChildCount).toMutableList().apply {
            supplementChildAges(newChildCount, this)
        }
    }

    private fun supplementChildAges(newChildCount: Int, ages: MutableList<String?>) {
        while (ages.size < newChildCount) {
            ages.add(null)
        }
    }

    private fun checkRoomCountTopLimit(newRoomCount: Int) {
        // Check top level room count
        if (newRoomCount > MAXIMUM_ROOM_COUNT) throw IllegalStateException("Maximum room limit exceeded")
    }

    private fun checkGuestCountTopLimit(adultCount: Int, childCount: Int) {
        val newGuestCount = adultCount + childCount

        // Check top level guest count
        if (newGuestCount > MAXIMUM_GUEST_COUNT) throw IllegalStateException("Maximum guest limit exceeded")
    }

    private fun checkValidChildAges(childAges: List<String?>) {
        if (childAges.any { it.isChildAgeInvalid() }) throw IllegalStateException("Invalid child age")
    }

    private fun findTopGuestCountLimit(newRoomCount: Int): Int {
        return minOf(getMaxGuestsPerRoom() * newRoomCount, MAXIMUM_GUEST_COUNT)
    }

    private fun getMaxGuestsPerRoom(): Int {
        return Companion.getMaxGuestsPerRoom(appSettings)
    }

    private fun String?.isChildAgeInvalid(): Boolean {
        // null (not chosen yet) and the two infant codes count as valid.
        if (this == null || this == INFANT_LAP_AGE || this == INFANT_SEAT_AGE) return false

        val age = toIntOrNull()

        return age == null || age < MINIMUM_CHILD_AGE || age > MAXIMUM_CHILD_AGE
    }

    // =========================

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in CREATOR.createFromParcel.
        dest.writeInt(roomCount)
        dest.writeInt(adultCount)
        dest.writeInt(childCount)
        dest.writeStringList(childAges)
    }

    @Suppress("unused")
    companion object {
        /**
         * These are vars, so the limits can be reassigned; every check reads the current value.
         */
        @JvmField
        var MAXIMUM_ROOM_COUNT = 9
        @JvmField
        var MAXIMUM_GUEST_COUNT = 16
        @JvmField
        var MAXIMUM_CHILD_AGE = 17
        @JvmField
        var MAXIMUM_CHILD_COUNT_PER_ADULT = 3
        private const val MINIMUM_ROOM_COUNT = 1
        private const val MINIMUM_ADULT_COUNT_PER_ROOM = MINIMUM_ROOM_COUNT
        private const val MINIMUM_CHILD_COUNT = 0
        @JvmField
        var DEFAULT_ROOM_COUNT = 1
        @JvmField
        var DEFAULT_ADULT_COUNT = 2
        @JvmField
        var DEFAULT_ADULT_COUNT_FOR_BUSINESS_TRIP = 1
        const val DEFAULT_CHILD_COUNT = MINIMUM_CHILD_COUNT
        @JvmField
        val DEFAULT_CHILD_AGES = emptyList<String>()
        @JvmField
        var INFANT_LAP_AGE = "1L"
        @JvmField
        var INFANT_SEAT_AGE = "1S"
        @JvmField
        var LESS_THAN_ONE_YEAR_AGE = "0"
        const val MINIMUM_CHILD_AGE = 0

        /**
         * Use [getMaxGuestsPerRoom] to access.
         * Defines the maximum number of guests we support in a single room.
         */
        @JvmField
        var MAXIMUM_GUEST_COUNT_PER_ROOM = 4

        @JvmStatic
        fun getMaxGuestsPerRoom(appSettings: ApplicationSettings): Int {
            // A missing or non-positive setting falls back to MAXIMUM_GUEST_COUNT_PER_ROOM.
            return appSettings.maxGuestsPerRoom?.takeIf { it > 0 } ?: MAXIMUM_GUEST_COUNT_PER_ROOM
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HotelsPTCData> = object : Parcelable.Creator<HotelsPTCData> {
            override fun newArray(size: Int): Array<HotelsPTCData?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): HotelsPTCData? {
                val roomCount = source.readInt()
                val adultCount = source.readInt()
                val childCount = source.readInt()
                // Reads the list written by writeStringList, null entries included.
                val childAges: List<String?> = source.createStringArrayList() ?: DEFAULT_CHILD_AGES

                return HotelsPTCData(
                    roomCount,
                    adultCount,
                    childCount,
                    childAges
                )
            }
        }
    }

}
