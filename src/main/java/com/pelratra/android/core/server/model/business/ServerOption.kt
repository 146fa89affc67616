/*
 * Models three kinds of server option as a sealed hierarchy that shares a country code and an
 * optional language code. Each subclass makes itself Parcelable by writing its fields in a fixed
 * order and reading them back in that same order through its own creator. Each creator is exposed
 * as a static CREATOR. Booleans travel as ints, with 1 for true and 0 for false.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

sealed class ServerOption : Parcelable {

    abstract val countryCode: String
    /**
     * Defaults to null; EnterpriseBusiness does not override it, so it always reports null and
     * never writes it to a parcel.
     */
    open val languageCode: String? = null

    data class Regular(
        override val countryCode: String = "",
        val isSelected: Boolean = false,
        override val languageCode: String? = null,
        val name: String = "",
        val personalHost: String = "",
        val businessHost: String? = null,
        val nonProductionEnvironmentId: String? = null,
        val isProduction: Boolean = false
    ) : ServerOption() {

        // Production servers never expose an environment id
        val environmentId: String?
            get() = nonProductionEnvironmentId.takeIf { !isProduction }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // isSelected is written second here, unlike in Custom; the creator below reads in this
            // exact order, so both must change together.
            out.writeString(countryCode)
            out.writeInt(if (isSelected) 1 else 0)
            out.writeString(languageCode)
            out.writeString(name)
            out.writeString(personalHost)
            out.writeString(businessHost)
            out.writeString(nonProductionEnvironmentId)
            out.writeInt(if (isProduction) 1 else 0)
        }

        class RegularServerOptionCreator : Parcelable.Creator<Regular> {

            /**
             * Uses !! only for the non-null String fields; the three nullable fields are read as
             * they are, so a null written above comes back as null.
             */
            override fun createFromParcel(parcel: Parcel): Regular =
                Regular(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<Regular?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Regular> = RegularServerOptionCreator()
        }
    }

    data class Custom(
        override val countryCode: String = "",
        override val languageCode: String? = null,
        val name: String = "",
        val isSelected: Boolean = false,
        val personalHost: String = "",
        val businessHost: String? = null
    ) : ServerOption() {

        override fun describeContents(): Int = 0

        /**
         * Custom writes isSelected fourth and has no environment or production fields, so its
         * parcel layout differs from Regular's.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(countryCode)
            out.writeString(languageCode)
            out.writeString(name)
            out.writeInt(if (isSelected) 1 else 0)
            out.writeString(personalHost)
            out.writeString(businessHost)
        }

        class CustomServerOptionCreator : Parcelable.Creator<Custom> {

            override fun createFromParcel(parcel: Parcel): Custom =
                Custom(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<Custom?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Custom> = CustomServerOptionCreator()
        }
    }

    data class EnterpriseBusiness(
        val host: String = "",
        override val countryCode: String = "",
        val name: String = ""
    ) : ServerOption() {

        override fun describeContents(): Int = 0

        /**
         * host is written first, before countryCode, which follows the constructor order the
         * creator reads back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(host)
            out.writeString(countryCode)
            out.writeString(name)
        }

        class EnterpriseBusinessServerOptionCreator : Parcelable.Creator<EnterpriseBusiness> {

            /**
             * All three fields are non-null Strings, so each !! read succeeds on data written by
             * writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): EnterpriseBusiness =
                EnterpriseBusiness(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<EnterpriseBusiness?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EnterpriseBusiness> = EnterpriseBusinessServerOptionCreator()
        }
    }
}
