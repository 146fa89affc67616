/*
 * Compound view that inflates a button and a progress bar into a ConstraintLayout and forwards
 * text and clicks to the inner button. inProgress switches between two states: either the button
 * stops taking clicks and the bar shows, or the reverse. Every method looks the children up by id
 * on each call, so those ids must exist in the inflated layout.
 */
package com.pelratra.android.preferences.social.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.pelratra.android.ResourceIds
import com.pelratra.android.swoodoo.R

class ButtonWithProgressBar
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr) {


    // The typed array must be recycled after reading.
    init {
        inflate(context, R.layout.button_with_progress_bar, this)
        // Without attributes, as when the view is built in code, the button keeps the text from
        // the layout.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ButtonWithProgressBar)
            val button = findViewById<Button>(ResourceIds.ViewIds.button)
            // getString returns null when the attribute is unset.
            button.text = typedArray.getString(R.styleable.ButtonWithProgressBar_buttonWithProgressBarText)

            typedArray.recycle()
        }
    }

    fun inProgress(inProgress: Boolean) {
        val button = findViewById<Button>(ResourceIds.ViewIds.button)
        // The button stays visible while in progress; only its clicks are blocked.
        button.isClickable = !inProgress

        val progressBar = findViewById<ProgressBar>(ResourceIds.ViewIds.progress)
        progressBar.visibility = if (inProgress) View.VISIBLE else View.GONE

    }


    fun setButtonText(text: String) {
        val button = findViewById<Button>(ResourceIds.ViewIds.button)
        button.text = text
    }

    fun setButtonText(@StringRes textRes: Int) {
        val button = findViewById<Button>(ResourceIds.ViewIds.button)
        button.setText(textRes)
    }

    // Overridden so that listeners go to the inner button instead of this container. Setting a
    // listener also makes the button clickable again, which undoes inProgress(true) if it is
    // called while in progress.
    override fun setOnClickListener(clickListener: OnClickListener?) {
        val button = findViewById<Button>(ResourceIds.ViewIds.button)
        button.setOnClickListener(clickListener)
    }
}
