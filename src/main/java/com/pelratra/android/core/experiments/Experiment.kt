/*
 * Gson-mapped experiment assignment that doubles as a SettingToggle, so it can be listed and
 * switched like other settings. Each field has a default, and `isOn` is the only mutable field,
 * read from "isExperimentOn".
 */
package com.pelratra.android.core.experiments

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.SettingToggle

data class Experiment (

        @SerializedName("name")
        override val name: String = "",

        @SerializedName("description")
        override val description: String? = "",

        @SerializedName("experimentId")
        val experimentId: String = "",

        @SerializedName("groupName")
        val groupName: String = "",

        @SerializedName("control")
        val control: String = "",

        @SerializedName("propertyNames")
        val propertyNames: List<String>? = null,

        /**
         * Whether the experiment is on or off
         */
        @SerializedName("isExperimentOn")
        override var isOn: Boolean = false

) : SettingToggle {

    /**
     * Experiments carry no extra toggle text, so this always returns null.
     */
    override val extra: String?
        get() = null
}
