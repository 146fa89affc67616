package com.pelratra.android.core.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.pelratra.android.core.R

/**
 * Generate a standard pin view that can be converted to a bitmap. Using the function [toBitmap] you can
 * serialize the view into a bitmap object that can be used with the maps. This layout is scrapped
 * and reused for every instance you request a bitmap icon.
 *
 */
@Suppress("ViewConstructor")
internal class PinView(context: Context, @LayoutRes layoutId: Int, private val desiredDimensions: Rect? = null) {

    /**
     * Inflated once and reused, so each toBitmap call overwrites the text, icon state and size
     * left by the previous call.
     */
    private val rootView = LayoutInflater.from(context).inflate(layoutId, null)
    private val icon: View? = rootView.findViewById(R.id.icon)
    /**
     * The layout must contain R.id.text, or construction throws. R.id.icon is optional.
     */
    private val textView: TextView = rootView.findViewById<TextView>(R.id.text)!!

    /**
     * Convert the view to a bitmap.
     *
     * @param text   text to set before creating the bitmap
     * @return a bitmap of this view with the text set
     */
    @SuppressWarnings("SuspiciousNameCombination")
    fun toBitmap(text: CharSequence, @ColorRes colorInt: Int?): Bitmap {
        textView.setText(text)
        icon?.also {
            // A null color hides the icon entirely.
            if (colorInt == null) {
                it.visibility = View.GONE
            } else {
                androidx.core.view.ViewCompat.setBackgroundTintList(it, androidx.appcompat.content.res.AppCompatResources.getColorStateList(rootView.context, colorInt))
                it.visibility = View.VISIBLE
            }
        }
        rootView.contentDescription = text
        if (desiredDimensions == null) {
            // UNSPECIFIED lets the view take its natural size. The given dimensions below are
            // passed only as a hint.
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        } else {
            rootView.measure(View.MeasureSpec.makeMeasureSpec(desiredDimensions.width(), View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(desiredDimensions.height(), View.MeasureSpec.UNSPECIFIED))
        }
        val w = rootView.measuredWidth
        val h = rootView.measuredHeight
        // Layout must run before draw so children have positions inside the measured size.
        rootView.layout(0, 0, w, h)
        // A zero measured width or height makes createBitmap throw. ARGB_8888 uses 4 bytes per
        // pixel, so 100x50 is 20000 bytes in the cache.
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
            rootView.draw(Canvas(it))
        }
    }

}
