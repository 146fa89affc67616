/*
 * Models a server feature as a setting toggle whose identity is its name alone.
 */
package com.pelratra.android.f1.features.model

import com.pelratra.android.core.SettingToggle
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.core.util.ObjectUtils

data class ServerFeature(override val name: String,
                         override val description: String,
                         override var isOn : Boolean = false) : SettingToggle {

    override val extra: String?
        get() = null

    /**
     * Equality and hash ignore description and isOn, so a feature matches its active-list copy
     * whatever its state.
     */
    override fun equals(other: Any?) = other is ServerFeature && ObjectUtils.eq(name, other.name)
    override fun hashCode() = HashUtils.hashCode(name)
}
