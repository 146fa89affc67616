/*
 * Adds a toolbar at the top of this frame once its children are inflated and pushes each child
 * down by the theme's action-bar height. When the activity has no action bar, the toolbar becomes
 * its support action bar. Titles set here go to both the toolbar and the activity's action bar.
 */
package com.pelratra.android.appbase.ui.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.pelratra.android.core.util.ContextUtils

/**
 * A frame that puts a toolbar above its content: the inflated children are laid out below the
 * toolbar, which becomes the activity's action bar when the activity has none.
 */
class R9ToolbarFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val toolbar: R9Toolbar = R9Toolbar(context)

    override fun onFinishInflate() {
        super.onFinishInflate()
        val toolbarHeight = resolveActionBarSize()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            (child.layoutParams as? MarginLayoutParams)?.let {
                // Only children with margin params move. The toolbar is added after this loop, so
                // it does not get the margin itself.
                it.topMargin += toolbarHeight
                child.layoutParams = it
            }
        }
        addView(toolbar, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight))
        ContextUtils.castContextTo(context, AppCompatActivity::class.java)?.let { activity ->
            if (activity.supportActionBar == null) {
                // An existing action bar is kept, and this toolbar then only shows titles set
                // through setToolbarTitle.
                activity.setSupportActionBar(toolbar)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    fun setToolbarTitle(title: CharSequence?) {
        toolbar.title = title
        ContextUtils.castContextTo(context, AppCompatActivity::class.java)?.supportActionBar?.title = title
    }

    fun setToolbarTitle(@StringRes titleId: Int) {
        setToolbarTitle(context.getString(titleId))
    }

    private fun resolveActionBarSize(): Int {
        val typedValue = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // Converts the resolved dimension to pixels, e.g. 56dp on a density-3 screen gives
            // 168.
            TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        } else {
            // Without the attribute this is 0, so children keep their margins and the toolbar has
            // no height.
            View.MeasureSpec.UNSPECIFIED
        }
    }
}
