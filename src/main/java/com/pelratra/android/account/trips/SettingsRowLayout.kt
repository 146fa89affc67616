/*
 * Builds a horizontal, vertically centred settings row from an inflated layout that holds a label,
 * a description, a switch and a caret. The constructor configures the row once from XML
 * attributes, and the setters change it afterwards. When the switch is shown, a click anywhere on
 * the row toggles it. The stored checked-change listener hears those toggles but is muted during
 * setChecked and state restore. SavedState carries the checked and enabled flags across
 * recreation, writing the two booleans in a fixed order that its parcel constructor reads back in
 * the same order.
 */
package com.pelratra.android.account.trips

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.ResourceIds.Styleable
import com.pelratra.android.core.util.ParcelUtils
import com.pelratra.android.swoodoo.R

/**
 * Acts as a row in the trips settings list.  Has a label, optional description text, and an
 * optional switch control to toggle a setting on/off.
 */
class SettingsRowLayout : LinearLayout {

    private val labelView: TextView
    private val descriptionView: TextView
    private val switcher: CompoundButton
    /**
     * Kept so setCheckedNoSideEffects can reattach the same listener after muting it; it is only
     * assigned through setOnCheckedChangeListener.
     */
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    val isChecked: Boolean
        get() = switcher.isChecked

    /**
     * This is the only constructor, so the row can only be built with an AttributeSet, as during
     * XML layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOrientation(LinearLayout.HORIZONTAL)
        setGravity(Gravity.CENTER_VERTICAL)

        // attachToRoot is true, so the inflated children become children of this row, and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.switch_section_layout, this, true)

        val array = context.obtainStyledAttributes(attrs, Styleable.SettingsRowLayout)
        val label = array.getString(R.styleable.SettingsRowLayout_srlLabel)
        val description = array.getString(R.styleable.SettingsRowLayout_srlDescription)
        val showCaret = array.getBoolean(R.styleable.SettingsRowLayout_srlCaretVisible, false)
        val showSwitch = array.getBoolean(R.styleable.SettingsRowLayout_srlSwitchVisible, false)
        // Colour 0 (fully transparent) doubles as "not set", so an explicit transparent colour in
        // XML is ignored and the layout's own colour stays.
        val labelColor = array.getColor(R.styleable.SettingsRowLayout_srlLabelColor, DEFAULT_COLOR)
        val descriptionColor = array.getColor(R.styleable.SettingsRowLayout_srlDescriptionColor, DEFAULT_COLOR)
        // Every attribute is read before recycle, because the TypedArray must not be used after it
        // is returned.
        array.recycle()

        labelView = findViewById<View>(R.id.label) as TextView
        switcher = findViewById<View>(R.id.switcher) as CompoundButton
        descriptionView = findViewById<View>(R.id.description) as TextView

        labelView.text = label

        if (labelColor != DEFAULT_COLOR) {
            labelView.setTextColor(labelColor)
        }

        if (showSwitch) {
            switcher.visibility = View.VISIBLE
            isClickable = false
            // Clicking the row flips the switch, which fires the checked-change listener just as a
            // direct tap on the switch would.
            setOnClickListener { switcher.toggle() }
        } else {
            switcher.visibility = View.GONE
            setOnClickListener(null)
        }

        // A missing srlDescription attribute reads as null, which hides the description view
        // entirely rather than leaving an empty line.
        if (description != null) {
            descriptionView.text = description
        } else {
            descriptionView.visibility = View.GONE
        }

        if (descriptionColor != DEFAULT_COLOR) {
            descriptionView.setTextColor(descriptionColor)
        }

        val caret = findViewById<View>(R.id.caret)
        caret.visibility = if (showCaret) View.VISIBLE else View.GONE
    }

    /**
     * This overload always makes the description visible, even if the resource text is empty.
     */
    fun setDescription(resId: Int) {
        descriptionView.setText(resId)
        descriptionView.visibility = View.VISIBLE
    }

    /**
     * Only the label and the switch follow the enabled state; the description and the caret keep
     * their look.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        labelView.isEnabled = enabled
        switcher.isEnabled = enabled
    }

    fun setLabel(resId: Int) {
        labelView.setText(resId)
    }

    /**
     * Unlike the other overloads, this one leaves visibility alone, so a description hidden in the
     * constructor stays hidden.
     */
    fun setDescription(description: Spanned?) {
        descriptionView.text = description
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
        switcher.setOnCheckedChangeListener(listener)
    }

    /**
     * A programmatic check never reaches the listener, so callers can sync the row with stored
     * settings without triggering their change handling.
     */
    fun setChecked(checked: Boolean) {
        setCheckedNoSideEffects(checked)
    }

    /**
     * The warning icon goes at the end of the label and replaces any compound drawables already
     * there; nothing happens if the drawable cannot be loaded.
     */
    fun showWarningIcon() {
        val warningIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_warning_circle_brand_red)
        if (warningIcon != null) {
            labelView.setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.core.graphics.drawable.DrawableCompat.wrap(warningIcon), null)
        }
    }

    fun setLabel(text: String?) {
        labelView.text = text
    }

    /**
     * Null or empty text hides the description; any other text shows it.
     */
    fun setDescription(text: String?) {
        descriptionView.text = text
        descriptionView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = super.onSaveInstanceState()
        return SavedState(state, this)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // A state this class did not produce is passed to the superclass untouched.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        // This assignment goes through the overridden setEnabled, so the label and the switch are
        // updated too.
        isEnabled = state.enabled
        setCheckedNoSideEffects(state.checked)
    }

    /**
     * The listener is detached before isChecked changes and reattached afterwards, so it only
     * hears user-driven toggles.
     */
    private fun setCheckedNoSideEffects(checked: Boolean) {
        switcher.setOnCheckedChangeListener(null)
        switcher.isChecked = checked
        switcher.setOnCheckedChangeListener(checkedChangeListener)
    }

    class SavedState : View.BaseSavedState {
        val checked: Boolean
        val enabled: Boolean

        constructor(state: Parcelable?, widget: SettingsRowLayout) : super(state) {
            checked = widget.switcher.isChecked
            enabled = widget.isEnabled
        }

        /**
         * The reads must follow writeToParcel's order, checked then enabled; swapping either side
         * would swap the two restored values.
         */
        private constructor(orig: Parcel) : super(orig) {
            checked = ParcelUtils.readBoolean(orig)
            enabled = ParcelUtils.readBoolean(orig)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            ParcelUtils.writeBoolean(dest, checked)
            ParcelUtils.writeBoolean(dest, enabled)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private val DEFAULT_COLOR = 0
    }
}
