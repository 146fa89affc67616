package com.pelratra.android.appbase.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.pelratra.android.appbase.R

/**
 * Explains an empty or failed screen: a title with what happened and, below it, a subtitle that
 * names the action a tap on it starts.
 */
class EmptyExplanationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val title: TextView
    private val subtitle: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.empty_explanation_layout, this, true)
        title = findViewById(R.id.emptyExplanationTitle)
        subtitle = findViewById(R.id.emptyExplanationSubtitle)
    }

    fun setTitleSubtitle(@StringRes titleId: Int, @StringRes subtitleId: Int) {
        setTitleSubtitle(context.getString(titleId), context.getString(subtitleId))
    }

    fun setTitleSubtitle(titleText: CharSequence?, subtitleText: CharSequence?) {
        title.text = titleText
        title.visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        setSubtitle(subtitleText)
    }

    fun setSubtitle(subtitleText: CharSequence?) {
        subtitle.text = subtitleText
        subtitle.visibility = if (subtitleText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setClickListener(listener: View.OnClickListener?) {
        subtitle.setOnClickListener(listener)
    }
}
