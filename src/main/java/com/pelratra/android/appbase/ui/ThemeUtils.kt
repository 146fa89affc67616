package com.pelratra.android.appbase.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StyleableRes

/**
 * Reads values from the current theme and from styles that theme attributes point to.
 */
object ThemeUtils {

    /**
     * Wraps [context] in the style that the theme attribute [styleAttr] names; without such a
     * style the wrapper keeps the context's own theme.
     */
    @JvmStatic
    fun getContextThemeWrapper(context: Context, @AttrRes styleAttr: Int): ContextThemeWrapper {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(styleAttr, typedValue, true)
        return ContextThemeWrapper(context, typedValue.resourceId)
    }

    @JvmStatic
    @ColorInt
    fun getColorFromAttribute(context: Context, @StyleableRes styleable: IntArray, index: Int): Int {
        val typedArray = context.obtainStyledAttributes(styleable)
        try {
            return typedArray.getColor(index, 0)
        } finally {
            typedArray.recycle()
        }
    }

    @JvmStatic
    fun getDrawableFromAttribute(context: Context, @StyleableRes styleable: IntArray, index: Int): Drawable? {
        val typedArray = context.obtainStyledAttributes(styleable)
        try {
            return typedArray.getDrawable(index)
        } finally {
            typedArray.recycle()
        }
    }

    @JvmStatic
    fun getStringFromAttribute(context: Context, @StyleableRes styleable: IntArray, index: Int): String? {
        val typedArray = context.obtainStyledAttributes(styleable)
        try {
            return typedArray.getString(index)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Sets the stroke of a shape drawable; other drawables have no stroke and are left as they are.
     */
    @JvmStatic
    fun setDrawableStroke(drawable: Drawable?, strokeWidth: Int, @ColorInt color: Int) {
        (drawable?.mutate() as? GradientDrawable)?.setStroke(strokeWidth, color)
    }
}

@ColorInt
fun Context.getColorFromAttribute(@StyleableRes styleable: IntArray, index: Int): Int =
    ThemeUtils.getColorFromAttribute(this, styleable, index)

fun getDrawableFromAttribute(context: Context, @StyleableRes styleable: IntArray, index: Int): Drawable? =
    ThemeUtils.getDrawableFromAttribute(context, styleable, index)
