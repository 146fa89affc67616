/*
 * Room matches these methods in pairs by type: each from-method turns a value into text for its
 * column and the matching to-method rebuilds it from that text. Every JSON pair goes through the
 * two private helpers below, which share one Gson instance. The two name-based pairs use the
 * enum's own name and valueOf instead.
 */
package com.pelratra.android.guides.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.models.GuideTag

/**
 * Stores the structured columns of guides and guide entries as JSON text; enums are stored by
 * name. A null value is stored as NULL and read back as null.
 */
class GuideTypeConverters {

    /**
     * A single instance serves every JSON pair, which is fine because a Gson object can be shared
     * across threads.
     */
    private val gson = Gson()

    /**
     * The safe call passes null straight through, so Gson never sees a null value.
     */
    private fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

    /**
     * The reified T lets the anonymous TypeToken capture the full generic type. For example,
     * List<GuideTag> comes back as GuideTag objects rather than the maps Gson gives for an untyped
     * list.
     */
    private inline fun <reified T> fromJson(json: String?): T? =
        json?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    @TypeConverter
    fun fromCreator(creator: Guide.GuideCreator?): String? = toJson(creator)

    @TypeConverter
    fun toCreator(json: String?): Guide.GuideCreator? = fromJson(json)

    @TypeConverter
    fun fromCreatorDetails(creatorDetails: Guide.CreatorDetails?): String? = toJson(creatorDetails)

    @TypeConverter
    fun toCreatorDetails(json: String?): Guide.CreatorDetails? = fromJson(json)

    @TypeConverter
    fun fromEditPermissions(editPermissions: Guide.EditPermissions?): String? = toJson(editPermissions)

    @TypeConverter
    fun toEditPermissions(json: String?): Guide.EditPermissions? = fromJson(json)

    @TypeConverter
    fun fromLocation(location: Guide.GuideLocation?): String? = toJson(location)

    @TypeConverter
    fun toLocation(json: String?): Guide.GuideLocation? = fromJson(json)

    @TypeConverter
    fun fromSavedState(saveState: Guide.SaveState?): String? = toJson(saveState)

    @TypeConverter
    fun toSavedState(json: String?): Guide.SaveState? = fromJson(json)

    /**
     * The column holds the constant's name, so renaming a constant changes what is written from
     * then on.
     */
    @TypeConverter
    fun fromGuideType(type: Guide.GuideType?): String? = type?.name

    /**
     * valueOf throws IllegalArgumentException for a stored name that matches no current constant,
     * so such a row fails to load rather than reading as null.
     */
    @TypeConverter
    fun toGuideType(name: String?): Guide.GuideType? = name?.let { Guide.GuideType.valueOf(it) }

    /**
     * The whole list is one JSON array, so an empty list is stored as [] and read back as an empty
     * list, distinct from a null column.
     */
    @TypeConverter
    fun fromGuideTags(tags: List<GuideTag>?): String? = toJson(tags)

    @TypeConverter
    fun toGuideTags(json: String?): List<GuideTag>? = fromJson(json)

    @TypeConverter
    fun fromEntryTYpe(entryType: GuideBookEntry.EntryType?): String? = entryType?.name

    /**
     * This is the same name-based scheme as toGuideType, so an unknown stored name throws here as
     * well.
     */
    @TypeConverter
    fun toEntryType(name: String?): GuideBookEntry.EntryType? = name?.let { GuideBookEntry.EntryType.valueOf(it) }

    @TypeConverter
    fun fromPlaceType(placeType: GuideBookEntry.PlaceType?): String? = toJson(placeType)

    @TypeConverter
    fun toPlaceType(json: String?): GuideBookEntry.PlaceType? = fromJson(json)

    @TypeConverter
    fun fromPlaceAddress(placeAddress: GuideBookEntry.PlaceAddress?): String? = toJson(placeAddress)

    @TypeConverter
    fun toPlaceAddress(json: String?): GuideBookEntry.PlaceAddress? = fromJson(json)

    /**
     * Photos are stored as one JSON array in the entry's row, so changing one photo rewrites the
     * whole column.
     */
    @TypeConverter
    fun fromPlacePhotos(placePhotos: List<GuideBookEntry.PlacePhoto>?): String? = toJson(placePhotos)

    @TypeConverter
    fun toPlacePhotos(json: String?): List<GuideBookEntry.PlacePhoto>? = fromJson(json)

    @TypeConverter
    fun fromPlaceReference(placeReference: GuideBookEntry.PlaceReference?): String? = toJson(placeReference)

    @TypeConverter
    fun toPlaceReference(json: String?): GuideBookEntry.PlaceReference? = fromJson(json)

    @TypeConverter
    fun fromStayPrice(price: GuideBookEntry.StayPrice?): String? = toJson(price)

    @TypeConverter
    fun toStayPrice(json: String?): GuideBookEntry.StayPrice? = fromJson(json)

    @TypeConverter
    fun fromReviewRating(reviewRating: GuideBookEntry.ReviewRating?): String? = toJson(reviewRating)

    @TypeConverter
    fun toReviewRating(json: String?): GuideBookEntry.ReviewRating? = fromJson(json)
}
