/*
 * Describes a named on/off setting whose state can be read and changed.
 */
package com.pelratra.android.core

interface SettingToggle {

    val name: String

    val description: String?

    /**
     * Additional data.
     */
    val extra: String?

    var isOn: Boolean
}
