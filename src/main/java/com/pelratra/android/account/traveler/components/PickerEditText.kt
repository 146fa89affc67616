/*
 * A text field that takes its hint from XML attributes and whose children never receive touches,
 * so the text changes only through setText or state restore. On save, the inner EditText's text is
 * copied into SavedState; on restore, it is written back.
 */
package com.pelratra.android.account.traveler.components

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import com.pelratra.android.ResourceIds
import com.pelratra.android.swoodoo.R

class PickerEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.picker_edit_text, this)

        // Styled attributes are read only when inflated from XML; built in code, the hint stays as
        // the layout defines it.
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, ResourceIds.CalendarStyleable.CheckedEditText, 0, 0)
            try {
                val textInputLayout = findViewById<TextInputLayout>(ResourceIds.id.textInputLayout)
                // getString returns null when the attribute is not set, leaving the hint empty.
                textInputLayout.hint = typedArray.getString(R.styleable.CheckedEditText_ceInputHint)
            } finally {
                // Recycled in finally so the TypedArray is released even if the lookup throws.
                typedArray.recycle()
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the object produced by onSaveInstanceState below; any other Parcelable type
        // throws ClassCastException.
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        val textInputLayout = findViewById<TextInputLayout>(ResourceIds.id.textInputLayout)
        textInputLayout.editText?.setText(ss.text)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val textInputLayout = findViewById<TextInputLayout>(ResourceIds.id.textInputLayout)
        // Storing a plain String drops any spans or styling on the text.
        return SavedState(superState, textInputLayout.editText?.text.toString())
    }

    fun setText(@StringRes text: Int) {
        val textInputLayout = findViewById<TextInputLayout>(ResourceIds.id.textInputLayout)
        textInputLayout.editText?.setText(text)
    }

    fun setText(text: CharSequence?) {
        val textInputLayout = findViewById<TextInputLayout>(ResourceIds.id.textInputLayout)
        textInputLayout.editText?.setText(text)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true sends every touch, including those aimed at the inner EditText, to this
        // view's own onTouchEvent, so the field cannot be focused or typed into by touch.
        return true
    }

    class SavedState : View.BaseSavedState {
        val text: String?

        constructor(superState: Parcelable?, text: String) : super(superState) {
            this.text = text
        }

        private constructor(source: Parcel) : super(source) {
            text = source.readString()
        }

        /**
         * Text is written after the superclass data; the Parcel constructor reads it back in that
         * same order.
         */
        override fun writeToParcel(destination: Parcel, flags: Int) {
            super.writeToParcel(destination, flags)
            destination.writeString(text)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState? {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
