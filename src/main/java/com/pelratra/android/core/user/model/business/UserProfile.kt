/*
 * Holds a user's profile fields and parcels them by hand. writeToParcel writes each field in a
 * fixed order and sends the nested SocialConnection and Company values through their own
 * writeToParcel. UserProfileCreator reads them back in exactly that order, so adding, removing or
 * moving a field means changing both methods together. A collection is written as a count followed
 * by its elements, the optional company as a 0/1 presence flag, and each boolean as the int 1 or
 * 0.
 */
package com.pelratra.android.core.user.model.business

import usermodel.BusinessFeature

import android.os.Parcel
import android.os.Parcelable

data class UserProfile(
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val accountName: String?,
    val profilePicturePath: String?,
    val socialPictureUrl: String?,
    val preferredSiteAndLanguagePath: String?,
    val socialConnections: Set<SocialConnection>,
    val publicName: String?,
    val company: Company?,
    val isBusinessMode: Boolean,
    val isK4BPTCSelectionAllowed: Boolean,
    val businessFeatures: Set<BusinessFeature>,
    val isEmailChangeAllowed: Boolean,
    val userInitial: String,
    val hasPasskey: Boolean,
    val hasPasswordSet: Boolean,
    val hasCompanyCardAssigned: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = UserProfileCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(email)
            writeString(firstName)
            writeString(lastName)
            writeString(accountName)
            writeString(profilePicturePath)
            writeString(socialPictureUrl)
            writeString(preferredSiteAndLanguagePath)
            // The count comes before the elements so the reader knows how many SocialConnection
            // records to read; for example, two connections write 2 and then four strings.
            writeInt(socialConnections.size)
            socialConnections.forEach { it.writeToParcel(parcel, flags) }
            writeString(publicName)
            // Presence flag: 0 means no company follows and 1 means a Company record follows, but
            // the reader checks only for 0.
            if (company == null) {
                writeInt(0)
            } else {
                writeInt(1)
                company.writeToParcel(parcel, flags)
            }
            // Booleans are written as ints because the reader treats any nonzero value as true.
            writeInt(if (isBusinessMode) 1 else 0)
            writeInt(if (isK4BPTCSelectionAllowed) 1 else 0)
            writeInt(businessFeatures.size)
            // Business features are stored by enum name and read back with valueOf.
            businessFeatures.forEach { writeString(it.name) }
            writeInt(if (isEmailChangeAllowed) 1 else 0)
            writeString(userInitial)
            writeInt(if (hasPasskey) 1 else 0)
            writeInt(if (hasPasswordSet) 1 else 0)
            writeInt(if (hasCompanyCardAssigned) 1 else 0)
        }
    }

    class UserProfileCreator : Parcelable.Creator<UserProfile> {
        override fun createFromParcel(parcel: Parcel): UserProfile {
            with(parcel) {
                val email = readString()!!
                val firstName = readString()
                val lastName = readString()
                val accountName = readString()
                val profilePicturePath = readString()
                val socialPictureUrl = readString()
                val preferredSiteAndLanguagePath = readString()
                val socialConnectionCount = readInt()
                // Reading into a set makes duplicate entries in the parcel collapse, so the
                // resulting size can be smaller than the count that was read.
                val socialConnections = mutableSetOf<SocialConnection>()
                repeat(socialConnectionCount) { socialConnections.add(SocialConnection.CREATOR.createFromParcel(parcel)) }
                val publicName = readString()
                // Mirrors the company presence flag: 0 gives null, and any other value reads a
                // Company record.
                val company = if (readInt() == 0) null else Company.CREATOR.createFromParcel(parcel)
                val isBusinessMode = readInt() != 0
                val isK4BPTCSelectionAllowed = readInt() != 0
                val businessFeatureCount = readInt()
                val businessFeaturesMutableSet = mutableSetOf<BusinessFeature>()
                // valueOf throws IllegalArgumentException for a feature name that has no matching
                // constant.
                repeat(businessFeatureCount) { businessFeaturesMutableSet.add(BusinessFeature.valueOf(readString()!!)) }
                // Gives the same result as the readInt() != 0 used for the other flags.
                val isEmailChangeAllowed = if (readInt() == 0) false else true
                val userInitial = readString()!!
                val hasPasskey = readInt() != 0
                val hasPasswordSet = readInt() != 0
                val hasCompanyCardAssigned = readInt() != 0
                return UserProfile(
                    email,
                    firstName,
                    lastName,
                    accountName,
                    profilePicturePath,
                    socialPictureUrl,
                    preferredSiteAndLanguagePath,
                    socialConnections,
                    publicName,
                    company,
                    isBusinessMode,
                    isK4BPTCSelectionAllowed,
                    businessFeaturesMutableSet,
                    isEmailChangeAllowed,
                    userInitial,
                    hasPasskey,
                    hasPasswordSet,
                    hasCompanyCardAssigned,
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<UserProfile>(size)
    }
}
