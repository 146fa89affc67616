/*
 * Draws a solid colour over the whole view with a circular hole cut through it, plus a vertical
 * gradient band that covers the same area outside the hole. Both paths are rebuilt on every layout
 * and every radius change. The gradient shader is rebuilt only in onLayout, so values passed to
 * setGradient show up at the next layout. A negative centerY puts the hole at the vertical middle
 * of the view.
 */
package com.pelratra.android.streamingsearch.results.list.common.branded

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.pelratra.android.ResourceIds
import com.pelratra.android.swoodoo.R

class CircleOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paintBackground: Paint
    private val paintGradient: Paint
    private var gradientTop = 0
    private var gradientColourStart = 0
    private var gradientColourEnd = 0

    private val pathBackground = Path()
    private val pathGradient = Path()

    var centerY: Float = 0.toFloat()
    var radius: Float = 0.toFloat()
        /**
         * Kept so the setter can be found by name when "radius" is animated with ObjectAnimator;
         * each call rebuilds both paths and requests a redraw.
         */
        @Keep
        set(radius) {
            field = radius
            setupPaths()
            invalidate()
        }

    /**
     * Attributes are read by index with -1 defaults for radius and centerY; without attrs the
     * colour is privateDealsColor, but with attrs and no colour attribute it falls back to
     * brand_primary.
     */
    init {

        var colourId = R.color.privateDealsColor
        var radius = -1f
        var centerY = -1f

        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, ResourceIds.Styleable.CircleOverlayView, 0, 0).apply {
                try {
                    colourId = getResourceId(1, R.color.brand_primary)
                    radius = getFloat(2, -1f)
                    centerY = getFloat(0, -1f)
                } finally {
                    recycle()
                }
            }
        }

        // This goes through the radius setter, which builds paths while width and height are still
        // 0; the paths are built again with real sizes in onLayout.
        this.radius = radius
        this.centerY = centerY

        paintBackground = Paint(Paint.ANTI_ALIAS_FLAG)
        paintBackground.color = ContextCompat.getColor(context, colourId)
        paintGradient = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * Only stores the values and does not redraw; the shader and the gradient path pick them up
     * when onLayout next runs.
     */
    fun setGradient(gradientTop: Int, @ColorInt gradientColourStart: Int, @ColorInt gradientColourEnd: Int) {
        this.gradientTop = gradientTop
        this.gradientColourStart = gradientColourStart
        this.gradientColourEnd = gradientColourEnd
    }

    private fun setupGradient() {
        // The gradient is blended onto what is already drawn with OVERLAY rather than painted over
        // it opaquely.
        paintGradient.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)

        // Vertical gradient from gradientTop down to the bottom edge; MIRROR only affects pixels
        // above gradientTop, which the gradient path excludes anyway.
        paintGradient.shader = LinearGradient(0.0f, gradientTop.toFloat(),
                                              0.0f, height.toFloat(),
                                              gradientColourStart,
                                              gradientColourEnd, Shader.TileMode.MIRROR)
    }

    /**
     * Painting after super means the overlay sits on top of any content drawn by the base view.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawPath(pathBackground, paintBackground)
        canvas.drawPath(pathGradient, paintGradient)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        setupPaths()
        setupGradient()
    }

    private fun setupPaths() {
        val cutOutCircleCenterX = (width / 2).toFloat()
        var cutOutCircleCenterY = centerY
        // Negative means unset, so the hole is centred vertically, e.g. height 800 gives y 400.
        if (cutOutCircleCenterY < 0) {
            cutOutCircleCenterY = height / 2f
        }

        pathBackground.reset()
        pathBackground.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        pathBackground.addCircle(cutOutCircleCenterX, cutOutCircleCenterY, radius, Path.Direction.CW)
        // Under EVEN_ODD the circle is covered by both the rect and the circle, so it stays
        // unfilled and forms the hole.
        pathBackground.fillType = Path.FillType.EVEN_ODD

        pathGradient.reset()
        pathGradient.addRect(0f, gradientTop.toFloat(), width.toFloat(), height.toFloat(), Path.Direction.CW)
        // Intersecting with the holed background keeps the gradient out of the hole. For example,
        // with height 800 and gradientTop 500, it covers rows 500–800 minus any part of the
        // circle.
        pathGradient.op(pathBackground, Path.Op.INTERSECT)
    }
}
