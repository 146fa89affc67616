/*
 * Shows a floating tooltip above an activity's root layout, placed next to an anchor view with an
 * arrow pointing at it. The Builder collects settings and resources, and the private constructor
 * inflates the bound layout into a TooltipContainer that it adds to the root layout while still
 * invisible. show waits, through layout-change listeners, until both the anchor and the tooltip
 * box have a width. It then places the box with translations and the arrow with layout margins,
 * and fades the container in. When the fade ends, an optional timer calls hide, which fades the
 * container out and removes it from the root layout. The container also closes the tooltip on the
 * back key and on touches, according to the ClosePolicy.
 */
package com.pelratra.android.appbase.ui.tooltip

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.NonNull
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.AppResources.ColorResources
import com.pelratra.android.appbase.AppResources.DrawableResources
import com.pelratra.android.databinding.KayakTooltipLayoutBinding
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.fade.AnimationListenerAdapter
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ViewUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The anchor is held through a WeakReference, so the tooltip does not keep a destroyed screen's
 * view alive; every show path reads it back and does nothing once it is gone.
 */
@Suppress("DEPRECATION")
class Tooltip private constructor(
        context: Context,
        val builder: Builder,
        private val showDuration: Long,
        private val fadeDuration: Long,
        private val closePolicy: ClosePolicy,
        private var anchorView: WeakReference<View>?,
        private var anchorLayoutListener: AnchorLayoutListener?,
        private val marginStart: Int,
        private val marginEnd: Int,
        private val rootLayoutId: Int
) : TooltipController, KoinComponent {

    /**
     * Created before the init block runs, so init can inflate into it; it starts INVISIBLE, and
     * shouldAnimateTooltip relies on that to decide whether a fade-in is due.
     */
    private var tooltipContainer: ViewGroup = TooltipContainer(context)
    private var tooltipBox: View
    private val arrow: View
    private var viewModel: TooltipViewModel
    /**
     * Injected lazily through Koin; isRTL decides how the x positions of both the box and the
     * arrow are mirrored.
     */
    private val configurationSettings: RtlSupport by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    /**
     * The pending auto-hide timer; it is disposed before a new one starts, in hide, and when the
     * lifecycle owner is destroyed, so at most one is ever active.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Constructor of the Tooltip.
     */
    private constructor(context: Context, builder: Builder) : this(context, builder, builder.showDuration, builder.fadeDuration,
            builder.closePolicy, null, null, builder.marginStart, builder.marginEnd, builder.rootLayoutId)

    /**
     * The order matters: tooltipBox and arrow must be assigned before positioning reads them, and
     * viewModel must exist before the binding and setupObservers use it.
     */
    init {
        val binding = KayakTooltipLayoutBinding.inflate(LayoutInflater.from(context), tooltipContainer, false)
        tooltipBox = binding.tooltipBox
        arrow = binding.tooltipArrow
        viewModel = getViewModel(builder)
        binding.setLifecycleOwner(builder.lifecycleOwner)
        binding.viewModel = viewModel
        setupObservers(context, builder.lifecycleOwner)
        tooltipContainer.addView(binding.root)
        // The container is attached right away but stays invisible until a fade-in; attachTooltip
        // re-adds it later only if fadeOut has removed it.
        getRootLayout(context)?.addView(tooltipContainer)
        setupListeners(binding, builder)
    }

    /**
     * Keeps a single persistent listener (created with false, so it does not remove itself);
     * removing it first stops repeated width-0 calls from registering it twice on the same anchor.
     */
    private fun addLayoutListener(anchor: View) {
        anchorLayoutListener?.let {
            anchor.removeOnLayoutChangeListener(it)
        } ?: run {
            anchorLayoutListener = AnchorLayoutListener(false)
        }
        anchor.addOnLayoutChangeListener(anchorLayoutListener)
    }

    /**
     * Fades in only when the container is not already visible and the view model has content, so a
     * repeated show just repositions without restarting the fade or the timer.
     */
    private fun animate(@NonNull anchor: View) {
        if (shouldAnimateTooltip()) {
            fadeIn(anchor.context)
        }
    }

    override fun updateAnchorView(anchorView: View) {
        this.anchorView = WeakReference(anchorView)
    }

    /**
     * Only the text LiveData changes; the binding shows the new value through its lifecycle owner.
     * The context argument is not used.
     */
    override fun updateText(newText: String, context: Context) {
        viewModel.getTooltipText().setValue(newText)
    }

    /**
     * Shows the Tooltip.
     */
    override fun show(context: Context) {
        // Uses the stored weak anchor; if it was never set or has been collected, show(null) does
        // nothing.
        show(anchorView?.get())
    }

    /**
     * Shows the Tooltip with a given anchor view.
     */
    override fun show(anchor: View?) {
        // A width of 0 means the anchor has not been laid out yet, so the listener calls show
        // again on the next layout, using the stored anchor.
        if (anchor != null && anchor.width == 0) {
            addLayoutListener(anchor)
            return
        } else {
            if (anchor != null) {
                // Once the anchor has a size, the persistent listener is detached so later anchor
                // layouts do not re-trigger show.
                anchorLayoutListener?.let { anchor.removeOnLayoutChangeListener(it) }
                attachTooltip(anchor)
                // Positioning needs the box's measured width and height; a one-shot listener
                // (default true) reruns show after the box's first layout.
                if (tooltipBox.width == 0) {
                    tooltipBox.addOnLayoutChangeListener(AnchorLayoutListener())
                    return
                }
                // The position is set before the animation starts, so the fade-in happens at the
                // final location.
                setTooltipPosition(anchor)
                animate(anchor)
            }
        }
    }

    /**
     * Re-adds the container after fadeOut removed it; the lookup by the container's generated id
     * prevents adding it twice, and a ClassCastException is reported instead of thrown.
     */
    private fun attachTooltip(anchor: View) {
        val context = anchor.context
        val rootLayout = getRootLayout(context)
        try {
            if (rootLayout?.findViewById<View>(tooltipContainer.id) == null) {
                rootLayout?.addView(tooltipContainer)
            }
        } catch (exception: ClassCastException) {
            CrashReporter.crashlytics(exception)
        }
    }

    /**
     * Visibility is switched on only when the animation starts, and the timer is armed only when
     * it ends, so showDuration counts from the end of the fade.
     */
    private fun fadeIn(context: Context) {
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.interpolator = AccelerateInterpolator()
        fadeIn.duration = fadeDuration
        fadeIn.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation) {
                tooltipContainer.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                setupTimer(context)
            }
        })
        // Clearing first cancels any fade still running on the container, so this animation
        // replaces it.
        tooltipContainer.clearAnimation()
        tooltipContainer.startAnimation(fadeIn)
    }

    /**
     * When the fade ends, the container is removed and set INVISIBLE, which makes the next show
     * re-attach it and fade it in again.
     */
    private fun fadeOut(context: Context) {
        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.interpolator = AccelerateInterpolator()
        fadeOut.duration = fadeDuration
        fadeOut.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                getRootLayout(context)?.removeView(tooltipContainer)
                tooltipContainer.visibility = View.INVISIBLE
            }
        })
        tooltipContainer.clearAnimation()
        tooltipContainer.startAnimation(fadeOut)
    }

    /**
     * The check is strict: with a box height of 200 and an arrow height of 40, an anchor top of
     * 300 places the tooltip above, while 240 places it below.
     */
    private fun fitsOnTop(anchorViewTop: Int): Boolean {
        return anchorViewTop > tooltipBox.height + arrow.height
    }

    /**
     * Above the anchor, the arrow's bottom edge meets the anchor's top; below it, the arrow starts
     * at the anchor's bottom edge.
     */
    private fun getArrowTopMargin(anchorViewTop: Int, anchorViewBottom: Int): Int {
        return if (fitsOnTop(anchorViewTop)) anchorViewTop - arrow.height else anchorViewBottom
    }

    /**
     * Returns null when the context does not resolve to a NavigationDrawerActivity or has no view
     * with rootLayoutId; callers then skip adding or removing through ?.
     */
    private fun getRootLayout(context: Context): ViewGroup? {
        return (ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java) as? NavigationDrawerActivity)?.findViewById(rootLayoutId)
    }

    /**
     * Centers the box on the anchor and clamps it to the screen. LTR example: screen 1080, box
     * 400, margins 16 and 16 give calculated = centerX - 168 and an allowed range of 0 until 648.
     * centerX 500 gives 332, 900 gives 732 clamped to 648, and 100 gives -68, which becomes 0. In
     * RTL the offset is added instead: centerX 300 gives 468, and centerX 100 gives 268, which
     * becomes 0 because the first branch tests against the box width, not 0.
     */
    private fun getTooltipXPosition(context: Context, centerX: Int): Int {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val isRtl = configurationSettings.isRTL()
        val coefficient = if (isRtl) -1 else 1
        val calculatedXPosition = centerX - (tooltipBox.width / 2 - this.marginStart - this.marginEnd) * coefficient
        val tooltipBoxWidthWithMargins = tooltipBox.width + this.marginStart + this.marginEnd

        return when {
            isRtl && calculatedXPosition < tooltipBox.width -> 0
            isRtl && calculatedXPosition in 0 until screenWidth - tooltipBoxWidthWithMargins -> calculatedXPosition
            isRtl -> screenWidth - tooltipBoxWidthWithMargins
            calculatedXPosition in 0 until screenWidth - tooltipBoxWidthWithMargins -> calculatedXPosition
            calculatedXPosition >= 0 -> screenWidth - tooltipBoxWidthWithMargins
            else -> 0
        }
    }

    /**
     * Above: box top = anchorTop - arrow - box, for example 300 - 40 - 200 = 60. Below: the box
     * starts one arrow height under the anchor's bottom edge.
     */
    private fun getTooltipYPosition(anchorViewTop: Int, anchorViewBottom: Int): Int {
        return if (fitsOnTop(anchorViewTop))
            anchorViewTop - arrow.height - tooltipBox.height
        else
            anchorViewBottom + arrow.height
    }

    /**
     * The text is wrapped in a MutableLiveData so updateText can change it after construction.
     */
    private fun getViewModel(builder: Builder): TooltipViewModel {
        return TooltipViewModel(builder.closeButtonVisible, builder.title, builder.titleGravity, builder.titleVisible,
                MutableLiveData(builder.text), builder.tooltipUrlText,
                // the URL link is visible only when both its text and the URL are set
                builder.tooltipUrlText?.isNotEmpty() == true && builder.url?.isNotEmpty() == true,
                builder.textGravity,
                builder.titleColor, builder.textColor, builder.background, builder.tooltipArrow, builder.showArrow,
                builder.marginStart, builder.marginEnd,
                builder.closeCallback, builder.urlClickedCallback, builder.url)
    }

    /**
     * The timer is disposed first so a pending auto-hide cannot start a second fade-out; the close
     * button, close command, back key, touches and the timer all end up here.
     */
    override fun hide(@NonNull context: Context) {
        timerDisposable?.dispose()
        fadeOut(context)
    }

    /**
     * LTR centers the arrow under the anchor; RTL measures from the right edge, for example screen
     * 1080, centerX 300 and arrow 40 give 1080 - 300 - 20 = 760. A rotationX of 180 flips the
     * arrow vertically when the tooltip sits above the anchor.
     */
    private fun setArrowPosition(context: Context, centerX: Int, anchorViewTop: Int, anchorViewBottom: Int) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val arrowLayoutParams = arrow.layoutParams as ConstraintLayout.LayoutParams
        val arrowXPosition: Int
        if (configurationSettings.isRTL()) {
            arrowXPosition = screenWidth - centerX - arrow.width / 2
        } else {
            arrowXPosition = centerX - arrow.width / 2
        }
        arrowLayoutParams.topMargin = getArrowTopMargin(anchorViewTop, anchorViewBottom)
        arrowLayoutParams.marginStart = arrowXPosition
        arrow.layoutParams = arrowLayoutParams
        arrow.rotationX = if (fitsOnTop(anchorViewTop)) 180f else 0f
    }

    private fun setTooltipBoxPosition(anchorView: View, centerX: Int, anchorViewTop: Int, anchorViewBottom: Int) {
        tooltipBox.translationY = getTooltipYPosition(anchorViewTop, anchorViewBottom).toFloat()
        tooltipBox.translationX = getTooltipXPosition(anchorView.context, centerX).toFloat()
    }

    /**
     * The anchor's top and bottom are derived from its on-screen center and half its height, so
     * every position here is in screen coordinates.
     */
    private fun setTooltipPosition(@NonNull anchor: View) {
        val anchorCenterLocation = ViewUtils.getCenterLocationOnScreenFrom(anchor)
        val anchorCenterX = anchorCenterLocation.first()
        val anchorViewTop = anchorCenterLocation.last() - anchor.height / 2
        val anchorViewBottom = anchorCenterLocation.last() + anchor.height / 2

        setTooltipBoxPosition(anchor, anchorCenterX, anchorViewTop, anchorViewBottom)
        setArrowPosition(anchor.context, anchorCenterX, anchorViewTop, anchorViewBottom)
    }

    /**
     * build() rejects a null anchor, so a Builder-made tooltip always starts with a stored anchor.
     */
    private fun setupListeners(binding: KayakTooltipLayoutBinding, builder: Builder) {
        val builderAnchorView = builder.anchorView
        if (builderAnchorView != null) {
            anchorView = WeakReference(builderAnchorView)
        }
        binding.tooltipCloseButton.setOnClickListener { view -> hide(view.context) }
    }

    /**
     * build() guarantees a lifecycle owner; the view model's close command triggers hide, and
     * onDestroy disposes the timer so hide does not fire after the owner is gone.
     */
    private fun setupObservers(context: Context, lifecycleOwner: LifecycleOwner?) {
        if (lifecycleOwner != null) {
            viewModel.getCloseCommand().observe(lifecycleOwner, Observer<Unit> { hide(context) })
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    timerDisposable?.dispose()
                }
            })
        }
    }

    /**
     * A showDuration of 0 (the Builder default) or less means no auto-hide. The delay runs on the
     * io scheduler, and hide is delivered on the main scheduler because it touches views.
     */
    private fun setupTimer(context: Context) {
        if (showDuration > 0L) {
            timerDisposable?.dispose()
            timerDisposable = Completable.complete()
                    .delay(showDuration, TimeUnit.MILLISECONDS)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe { hide(context) }
        }
    }

    private fun shouldAnimateTooltip(): Boolean {
        return tooltipContainer.visibility != View.VISIBLE && !viewModel.isEmpty()
    }

    /**
     * TooltipContainer.onTouchEvent reads this to decide whether a touch inside or outside the box
     * closes the tooltip.
     */
    enum class ClosePolicy {
        TOUCH_INSIDE, TOUCH_OUTSIDE, TOUCH_ANYWHERE;

        fun anywhere(): Boolean = this == ClosePolicy.TOUCH_ANYWHERE

        fun outside(): Boolean = this == ClosePolicy.TOUCH_OUTSIDE

        fun inside(): Boolean = this == ClosePolicy.TOUCH_INSIDE

    }

    /**
     * Default drawables and colors are resolved from the context when the builder is created; the
     * setters replace them with resolved values, not resource ids.
     */
    class Builder(private val context: Context) {
        internal var marginEnd: Int = 0
        internal var fadeDuration: Long = Tooltip.DEFAULT_TOOLTIP_FADE_TIME_MS
        internal var textId: Int? = null
        internal var titleId: Int? = null
        internal var layoutId: Int? = null
        internal var anchorView: View? = null
        internal var marginStart: Int = 0
        internal var title: CharSequence? = null
        internal var text: CharSequence? = null
        internal var showDuration: Long = 0L
        internal var closePolicy: ClosePolicy = ClosePolicy.TOUCH_ANYWHERE
        internal var lifecycleOwner: LifecycleOwner? = null
        internal var closeButtonVisible: Boolean = false
        internal var tooltipUrlText: CharSequence? = null
        internal var titleVisible: Boolean = true
        internal var closeCallback: (() -> Unit)? = null
        internal var urlClickedCallback: ((View) -> Unit)? = null
        internal var url: String? = null
        internal var background: Drawable? = ContextCompat.getDrawable(context, DrawableResources.kayak_tooltip_background_rounded)
        internal var tooltipArrow: Drawable? = ContextCompat.getDrawable(context, DrawableResources.kayak_tooltip_arrow)
        internal var showArrow: Boolean = true
        internal var titleColor: Int = ContextCompat.getColor(context, ColorResources.text_white)
        internal var textColor: Int = ContextCompat.getColor(context, ColorResources.text_white)
        internal var rootLayoutId: Int = android.R.id.content
        internal var titleGravity: Int = Gravity.START
        internal var textGravity: Int = Gravity.START

        fun anchor(view: View) = apply { this.anchorView = view }

        fun background(@DrawableRes background: Int) = apply {
            this.background = ContextCompat.getDrawable(context, background)
        }

        /**
         * Both the anchor and the lifecycle owner are required: the anchor for positioning, and
         * the owner for the binding, observers and timer cleanup.
         */
        @Throws(IllegalArgumentException::class)
        fun build(): Tooltip {
            if (anchorView == null) {
                throw IllegalArgumentException("Missing anchor view")
            }
            if (lifecycleOwner == null) {
                throw IllegalArgumentException("Missing lifecycleOwner")
            }
            return Tooltip(context, this)
        }

        fun closeButtonVisible(visible: Boolean) = apply {
            this.closeButtonVisible = visible
        }

        fun closeCallback(callback: () -> Unit) = apply { this.closeCallback = callback }

        fun closePolicy(policy: ClosePolicy) = apply { this.closePolicy = policy }

        fun fadeDuration(millis: Long) = apply { this.fadeDuration = millis }

        fun lifecycleOwner(lifecycleOwner: LifecycleOwner) = apply { this.lifecycleOwner = lifecycleOwner }

        /**
         * Dimension resources are converted to pixels here, so the positioning math works in
         * pixels throughout.
         */
        fun marginEnd(@DimenRes margin: Int) = apply { this.marginEnd = context.resources.getDimensionPixelSize(margin) }

        fun marginStart(@DimenRes margin: Int) = apply { this.marginStart = context.resources.getDimensionPixelSize(margin) }

        fun rootLayoutId(@IdRes rootLayoutId: Int) = apply { this.rootLayoutId = rootLayoutId }

        fun showArrow(show: Boolean) = apply { this.showArrow = show }

        fun showDuration(millis: Long) = apply { this.showDuration = millis }

        fun text(text: CharSequence) = apply { this.text = text }

        fun textColor(@ColorRes textColor: Int) = apply {
            this.textColor = context.resources.getColor(textColor)
        }

        fun textGravity(gravity: Int) = apply { this.textGravity = gravity }

        fun title(title: CharSequence) = apply { this.title = title }

        fun titleColor(@ColorRes titleColor: Int) = apply {
            this.titleColor = context.resources.getColor(titleColor)
        }

        fun titleGravity(gravity: Int) = apply { this.titleGravity = gravity }

        fun titleVisible(visible: Boolean) = apply {
            this.titleVisible = visible
        }

        fun tooltipArrow(@DrawableRes tooltipArrow: Int) = apply {
            this.tooltipArrow = ContextCompat.getDrawable(context, tooltipArrow)
        }

        fun tooltipUrlText(@StringRes text: Int) = apply { this.tooltipUrlText = context.getString(text) }

        fun url(url: String) = apply { this.url = url }

        fun urlClickedCallback(callback: (View) -> Unit) = apply { this.urlClickedCallback = callback }

        fun text(@StringRes resId: Int) = apply { this.text = context.getString(resId) }

        fun title(@StringRes resId: Int) = apply { this.title = context.getString(resId) }

        /**
         * Formats the string resource with the given arguments; it is an overload of the plain
         * resource-id text setter.
         */
        fun text(@StringRes resId: Int, vararg args: Any?) = apply { this.text = context.getString(resId, *args) }
    }

    /**
     * By default it detaches after the first layout. The false variant stays on the anchor until
     * show removes it. Either way it calls show(context), which re-reads the stored anchor rather
     * than the view that changed.
     */
    inner class AnchorLayoutListener internal constructor(private val removeListenerOnLayout: Boolean = true) : View.OnLayoutChangeListener {

        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            show(view.context)
            // one-shot listeners detach themselves after the first layout
            if (removeListenerOnLayout) {
                view.removeOnLayoutChangeListener(this)
            }
        }
    }

    inner class TooltipContainer(context: Context) : ConstraintLayout(context) {

        private var sizeChange: ((Int, Int) -> Unit)? = null

        /**
         * The generated id lets attachTooltip find the container in the root layout; turning off
         * clipping lets the box and arrow draw at translated positions, and it starts invisible
         * until a fade-in.
         */
        init {
            id = generateViewId()
            clipChildren = false
            clipToPadding = false
            visibility = View.INVISIBLE
        }

        /**
         * Back is tracked on its first ACTION_DOWN and closes the tooltip on an ACTION_UP that is
         * still tracked and not canceled; both events are consumed. Without a dispatcher state,
         * the default handling applies.
         */
        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                if (keyDispatcherState == null) {
                    return super.dispatchKeyEvent(event)
                }

                if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                    keyDispatcherState?.startTracking(event, this)
                    return true
                } else if (event.action == KeyEvent.ACTION_UP) {
                    if (keyDispatcherState != null && keyDispatcherState.isTracking(event) && !event.isCanceled) {
                        hide(context)
                        return true
                    }
                }
            }

            return super.dispatchKeyEvent(event)
        }

        /**
         * After a layout change, the container shifts itself up by its own on-screen top. For
         * example, a container laid out at y = 80 is offset by -80, so child positions computed in
         * screen coordinates land on the matching screen pixels.
         */
        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            if (changed) {
                val offsetViewBoundsOutput = intArrayOf(-1, -1)
                this.getLocationOnScreen(offsetViewBoundsOutput)
                offsetTopAndBottom(-offsetViewBoundsOutput[1])
            }
        }

        override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
            super.onSizeChanged(w, h, oldW, oldH)
            sizeChange?.let {
                sizeChange?.invoke(w, h)
            }
        }

        /**
         * Every touch is checked against the ClosePolicy to decide whether to hide. Touches inside
         * the box are always consumed, and others go to the default handling.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val tooltipBoxRect = Rect()
            tooltipBox.getGlobalVisibleRect(tooltipBoxRect)
            val insideTooltipBox = tooltipBoxRect.contains(event.x.toInt(), event.y.toInt())

            when {
                closePolicy.anywhere() -> hide(context)
                closePolicy.inside() && insideTooltipBox -> hide(context)
                closePolicy.outside() && !insideTooltipBox -> hide(context)
            }
            if (insideTooltipBox) {
                return true
            }
            return super.onTouchEvent(event)
        }
    }

    companion object {

        /**
         * Used as the Builder's default fade duration in milliseconds for both the fade-in and the
         * fade-out.
         */
        const val DEFAULT_TOOLTIP_FADE_TIME_MS = 500L
        const val DEFAULT_TOOLTIP_SCREEN_TIME_MS = 3000L
        const val DEFAULT_ROTATION = 0f
        const val INVERTED_ROTATION = 180f
    }
}
