package com.android.kayak.arbaggage.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Round scan button with a ring that fills with the scan progress (0 to 100). Holding it down
 * emits true on touchEvents and letting go emits false.
 */
class ProgressRingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val pressEvents = MutableLiveData<Boolean>()
    val touchEvents: LiveData<Boolean> get() = pressEvents

    private var progress = 0

    private val ringWidth = 6f * resources.displayMetrics.density
    private val buttonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = Color.argb(0x66, 0xFF, 0xFF, 0xFF)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0x1E, 0x88, 0xE5)
    }
    private val ringBounds = RectF()

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = ringWidth / 2f
        ringBounds.set(half, half, width - half, height - half)
        canvas.drawCircle(width / 2f, height / 2f, (minOf(width, height) / 2f) - ringWidth * 1.5f, buttonPaint)
        canvas.drawOval(ringBounds, trackPaint)
        canvas.drawArc(ringBounds, -90f, 360f * progress / 100f, false, progressPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                pressEvents.value = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                pressEvents.value = false
            }
        }
        return true
    }
}
