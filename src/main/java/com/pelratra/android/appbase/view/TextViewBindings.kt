/*
 * Data binding adapters for TextView, EditText and KayakTextInputLayout. They cover two-way text,
 * hints, listeners, tinting, highlighting, escaped-unicode text and a list shortened to fit one
 * line. The android:text setter, its inverse getter and the textAttrChanged adapter form one
 * two-way binding. Each edit fires the listener, data binding reads the text back through getText,
 * and the setter skips writing a value equal to what is shown. Work that needs layout or drawables
 * is deferred, to a global layout listener or to a posted runnable.
 */
package com.pelratra.android.appbase.view

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.TextWatcher
import android.text.method.MovementMethod
import android.text.method.TransformationMethod
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.pelratra.android.appbase.ui.component.KayakTextInputLayout
import com.pelratra.android.core.decoration.SimpleTextWatcher
import com.pelratra.android.core.util.ViewUtils

object TextViewBindings {
    /**
     * Code points at or above this value lie outside the Basic Multilingual Plane and cannot fit
     * in one Char.
     */
    private const val REGULAR_UNICODE_LIMIT: Int = 65536
    private const val BASE_16: Int = 16
    /**
     * Matches a literal backslash-u followed by one of two forms, with the hex digits captured in
     * group 1. The first form is five hex digits, not starting with 0, that end at a word
     * boundary. The second is exactly four hex digits.
     */
    private val UNICODE_ESCAPE_REGEX = Regex("\\\\u([1-9A-Fa-f][0-9A-Fa-f]{4}\\b|[0-9A-Fa-f]{4})")

    @BindingAdapter("android:text")
    @JvmStatic fun setText(textInputLayout: KayakTextInputLayout, text: String?) {
        // do not reset the text if the values are the same (user's cursor position will be preserved)
        if (text != textInputLayout.text.toString()) {
            textInputLayout.setText(text)
            // Places the cursor after the new text, or at 0 when the text is null.
            textInputLayout.setSelection(text?.length ?: 0)
        }
    }

    /**
     * Called by data binding each time the listener registered through android:textAttrChanged
     * fires.
     */
    @InverseBindingAdapter(attribute = "android:text")
    @JvmStatic fun getText(textInputLayout: KayakTextInputLayout) : String {
        return textInputLayout.text.toString()
    }

    /**
     * Resolves the resource to a color value before applying it. A null or non-positive id leaves
     * the hint color unchanged.
     */
    @BindingAdapter(value = ["hintTextColorResId"])
    @JvmStatic fun setHintColorResId(textView: TextView, @ColorRes hintTextColorResId: Int?) {
        if (hintTextColorResId != null && hintTextColorResId > 0) {
            val textColor = ContextCompat.getColor(textView.context, hintTextColorResId)
            textView.setHintTextColor(textColor)
        }
    }

    @BindingAdapter("hintResId")
    @JvmStatic fun setHintResId(textView: TextView, @StringRes hintResId: Int?) {
        if (hintResId != null && hintResId > 0) {
            textView.setHint(hintResId)
        }
    }

    /**
     * Every edit in the inner EditText notifies data binding, which then reads the new value
     * through getText.
     */
    @BindingAdapter(value = ["android:textAttrChanged"])
    @JvmStatic fun setPrefillTextListener(textInputLayout: KayakTextInputLayout, listener: InverseBindingListener) {
        textInputLayout.editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                listener.onChange()
            }
        })
    }

    @BindingAdapter("abbreviatableContent")
    @JvmStatic fun abbreviateContentIntoTextView(textView: TextView, strings: List<String>?) {
        // We try to fit as many strings as possible. If all of them fit, we don't add the +N part
        if (null == strings || strings.isEmpty()) { return }
        val workArray = strings.toMutableList()
        // A single string needs no shortening, so it is set at once without waiting for layout.
        if (workArray.size == 1) {
            textView.text = workArray.first()
            return
        }
        // Fitting runs on the next global layout, when the view has a width to measure against.
        // For ["A", "B", "C"] the tries are "A, B, C", then "A, B +1", then "A +2", stopping at
        // the first that fits.
        textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                var textToSet = workArray.joinToString()
                var abbreviation = 0

                // The condition keeps at least one string: with three strings the abbreviation
                // stops at 2, even if "A +2" still does not fit.
                while (workArray.lastIndex - abbreviation > 0) {
                    if (!ViewUtils.textFitsLine(textView, textToSet)) {
                        abbreviation += 1
                        val stringsToBind = workArray.subList(0, workArray.size - abbreviation)
                        textToSet = "${stringsToBind.joinToString()} +$abbreviation"
                    } else {
                        break
                    }
                }
                textView.text = textToSet
                // The listener removes itself, so fitting happens only once per binding.
                textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * The color is resolved now but applied from the view's message queue. It reaches whichever
     * compound drawables the view holds when the runnable runs.
     */
    @BindingAdapter("textViewCompoundDrawableTintResId")
    @JvmStatic fun setCompoundDrawableTintResId(textView: TextView, @ColorRes colorResId: Int?) {
        if (null != colorResId && colorResId > 0) {
            // In case we need to tint the drawables, we need to do it in a post.
            val tintColor = ContextCompat.getColor(textView.context, colorResId)

            val postable = object: Runnable {
                override fun run() {
                    val drawables = textView.compoundDrawables
                    for (drawable in drawables) {
                        // The left, top, right and bottom drawables might not be available (which means they are null objects).
                        if (drawable != null) {
                            // SRC_IN keeps each drawable's shape and alpha but replaces its color
                            // with the tint.
                            val filter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
                            drawable.colorFilter = filter
                        }
                    }
                }
            }
            textView.post(postable)
        }
    }

    /**
     * Does nothing unless all three values are non-null, because requireAll = false lets any of
     * them be missing.
     */
    @BindingAdapter(value = ["highlightContainerText", "highlightSubstringText", "spannableStyleId"], requireAll = false)
    @JvmStatic fun setHighlightedSpannable(textView: TextView, content: CharSequence?, subString: CharSequence?, @StyleRes styleId: Int?) {
        if (content != null && subString != null && styleId != null) {
            val spannable = ViewUtils.getHighlightSpannable(textView.context, content.toString(), subString.toString(), styleId)
            textView.text = spannable
        }
    }

    @BindingAdapter("app:unicodeResId")
    @JvmStatic fun setTextWithUnicodeById(textView: TextView, @StringRes textResId: Int?) {
        // Null or non-positive ids are ignored. Otherwise the string is decoded the same way as
        // unicodeText.
        if (textResId == null || textResId <= 0) return

        val resourceString = textView.resources.getString(textResId)
        setTextWithUnicode(textView, resourceString)
    }

    /**
     * A null text leaves the view's current text unchanged, because decoding null gives null.
     */
    @BindingAdapter("unicodeText")
    @JvmStatic fun setTextWithUnicode(textView: TextView, text: String?) {
        val processedText = processTextWithEscapedUnicode(text)

        if (processedText != null) {
            textView.text = processedText
        }
    }

    @BindingAdapter("app:movementMethod")
    @JvmStatic fun setTextViewMovementMethod(textView: TextView, movementMethod: MovementMethod?) {
        if (movementMethod != null) {
            textView.movementMethod = movementMethod
        }
    }

    @BindingAdapter(value = ["app:addTextChangedListener"])
    @JvmStatic fun bindTextWatcher(textInputLayout: KayakTextInputLayout, textWatcher: TextWatcher?) {
        textInputLayout.addTextChangedListener(textWatcher)
    }

    /**
     * Same attribute for a plain EditText; data binding picks the overload by view type.
     */
    @BindingAdapter(value = ["app:addTextChangedListener"])
    @JvmStatic fun bindTextWatcher(editText: EditText, textWatcher: TextWatcher?) {
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * Saves the cursor position before the new method is set and restores it afterwards, so
     * swapping the method does not move the cursor.
     */
    @BindingAdapter(value = ["inputTransformationMethod"])
    @JvmStatic fun setTextTransformationMethod(textInputLayout: KayakTextInputLayout, transformationMethod: TransformationMethod?) {
        if (transformationMethod != null) {
            // save previous start
            val prevSelStart = textInputLayout.selectionStart

            // set the new transformation method
            textInputLayout.transformationMethod = transformationMethod

            // restore start
            textInputLayout.setSelection(prevSelStart)
        }
    }

    /**
     * Same as the KayakTextInputLayout overload, but for a plain EditText.
     */
    @BindingAdapter(value = ["inputTransformationMethod"])
    @JvmStatic fun setTextTransformationMethod(textView: EditText, transformationMethod: TransformationMethod?) {
        if (transformationMethod != null) {
            // save previous start
            val prevSelStart = textView.selectionStart

            // set the new transformation method
            textView.transformationMethod = transformationMethod

            // restore start
            textView.setSelection(prevSelStart)
        }
    }


    /**
     * Replaces each escape with the character it encodes, and returns null for null input. For
     * backslash-u followed by 00e9, the value is 233, below the limit, so one Char is used. For
     * backslash-u followed by 1F600 and a space, the value is 128512, so the code point becomes a
     * two-Char surrogate pair.
     */
    fun processTextWithEscapedUnicode(text: CharSequence?): CharSequence? = text?.replace(UNICODE_ESCAPE_REGEX) {
        val decimalNumber = it.groupValues[1].toInt(BASE_16)
        if (decimalNumber < REGULAR_UNICODE_LIMIT) {
            decimalNumber.toChar().toString()
        } else {
            String(intArrayOf(decimalNumber), 0, 1)
        }
    }
}
