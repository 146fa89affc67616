/*
 * Wraps a label and a Material text field inflated from one layout, reads its XML attributes once
 * at construction and forwards them to the inner EditText. Every accessor and setter looks the
 * field up again by id instead of caching it, so they work at any point after inflation. Text,
 * selection, errors and listeners are delegated, and the text is added to the saved view state
 * through its own SavedState. In picker mode the whole view swallows touches so it can act as one
 * tappable control.
 */
package com.pelratra.android.appbase.ui.component

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.pelratra.android.appbase.AppResources

/**
 * Vertical layout holding an optional label above a [TextInputLayout], configured from XML attributes.
 */
class KayakTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    /**
     * Set only from XML in init and has no setter, so picker behavior is fixed for the view's
     * lifetime.
     */
    private var isPicker: Boolean = false

    val textInputLayout: TextInputLayout
        get() = findViewById(AppResources.IdResources.textInputLayout)

    /**
     * Throws if the inflated TextInputLayout holds no EditText, unlike the setters below, which
     * then do nothing.
     */
    val editText: EditText
        get() = findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText!!

    val text: Editable
        get() = findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText!!.text

    /**
     * 0 when there is no EditText.
     */
    val selectionStart: Int
        get() = findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.selectionStart ?: 0

    fun addTextChangedListener(textWatcher: TextWatcher?) {
        findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.addTextChangedListener(textWatcher)
    }

    fun setText(text: CharSequence?) {
        findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.setText(text)
    }

    fun setText(textRes: Int) {
        findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.setText(textRes)
    }

    /**
     * EditText throws if the index is beyond the current text length.
     */
    fun setSelection(selection: Int) {
        findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.setSelection(selection)
    }

    fun setError(errorResId: Int) {
        // The resource is resolved to a string here, and the TextInputLayout shows it as its error
        // message.
        findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).error = context.getString(errorResId)
    }

    fun clearError() {
        findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).error = null
    }

    var transformationMethod: TransformationMethod?
        get() = findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.transformationMethod
        set(method) {
            findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.transformationMethod = method
        }

    init {
        // Must run before any findViewById below, since all children come from this layout
        // attached to this view.
        inflate(context, AppResources.LayoutResources.kayak_text_input_layout, this)

        // Without attributes none of the configuration runs, and the label keeps whatever
        // visibility the layout gives it.
        if (attrs != null) {
            val attributeSet = context.theme.obtainStyledAttributes(attrs, AppResources.Styleable.KayakTextInputLayout, 0, 0)

            isPicker = attributeSet.getBoolean(AppResources.Styleable.KayakTextInputLayout_isPicker, false)
            val inputLabel = attributeSet.getString(AppResources.Styleable.KayakTextInputLayout_inputLabel)
            val inputHint = attributeSet.getString(AppResources.Styleable.KayakTextInputLayout_inputHint)
            // Falls back to the app's black text color when the attribute is absent.
            val inputTextColor = attributeSet.getColor(AppResources.Styleable.KayakTextInputLayout_inputTextColor,
                    ContextCompat.getColor(context, AppResources.ColorResources.text_black))
            val inputBackground = attributeSet.getDrawable(AppResources.Styleable.KayakTextInputLayout_inputBackground)
            // Zero stands for not set, so the checks below keep the layout's own input type and
            // IME options in that case.
            val inputType = attributeSet.getInt(AppResources.Styleable.KayakTextInputLayout_android_inputType, 0)
            val imeOptions = attributeSet.getInt(AppResources.Styleable.KayakTextInputLayout_android_imeOptions, 0)
            val nextFocusForward = attributeSet.getResourceId(AppResources.Styleable.KayakTextInputLayout_android_nextFocusForward, View.NO_ID)
            // importantForAutofill exists only from API 26, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importantForAutofill = attributeSet.getInt(AppResources.Styleable.KayakTextInputLayout_android_importantForAutofill, View.IMPORTANT_FOR_AUTOFILL_AUTO)
                findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.importantForAutofill = importantForAutofill
            }

            // A missing label hides the TextView entirely so it takes no space.
            if (inputLabel != null) {
                findViewById<TextView>(AppResources.IdResources.label).apply {
                    text = inputLabel
                }
                findViewById<TextView>(AppResources.IdResources.label).apply {
                    visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(AppResources.IdResources.label).apply {
                    visibility = View.GONE
                }
            }

            if (inputType != 0) {
                findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.inputType = inputType
            }

            if (inputBackground != null) {
                findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.background = inputBackground
            }

            if (imeOptions != 0) {
                findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.imeOptions = imeOptions
            }

            if (nextFocusForward != View.NO_ID) {
                findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.nextFocusForwardId = nextFocusForward
            }

            // Applied even when null, which clears any hint the layout set.
            findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.hint = inputHint

            findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.setTextColor(inputTextColor)

            // Recycled only after every attribute has been read, because the typed array may not
            // be used afterwards.
            attributeSet.recycle()
        }

        orientation = VERTICAL
    }

    /**
     * Returning true hands the whole gesture to this view's own touch handling, so a click
     * listener set on this view receives the tap instead of the field taking focus.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // In picker mode the children never receive touch events.
        return if (isPicker) true else super.onInterceptTouchEvent(e)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        // Only the plain text is added to the parent state; toString drops any spans.
        val text = findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.text.toString()
        return SavedState(parcelable, text)
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // State not created by this view is passed through untouched.
        if (parcelable is SavedState) {
            super.onRestoreInstanceState(parcelable.superState)
            findViewById<TextInputLayout>(AppResources.IdResources.textInputLayout).editText?.setText(parcelable.text)
        } else {
            super.onRestoreInstanceState(parcelable)
        }
    }

    /**
     * Parcelable holder that adds the field text to the standard view state.
     */
    class SavedState : BaseSavedState {

        val text: String?

        constructor(superState: Parcelable?, text: String?) : super(superState) {
            this.text = text
        }

        /**
         * Reads in the same order writeToParcel writes: superclass state first, then the text
         * string.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            text = `in`.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
        }

        companion object {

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
}
