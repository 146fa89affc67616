/*
 * Shows a destination title over a tilt-driven parallax background image. A circular reveal runs
 * first, then the content fades in while a CircleOverlayView's hole animates to a size derived
 * from the title position. setupAndShow is the entry point: it reads stored parameters, sets the
 * title and loads the image. It then animates at once if attached, or waits for the first layout
 * change. When no stored image path exists, a default image is shown and a server fetch runs; its
 * result is displayed and saved. Detaching unregisters the parallax sensors and disposes a pending
 * fetch.
 */
package com.pelratra.android.streamingsearch.results.list.common.branded

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import app.rx.SchedulersProvider
import com.pelratra.android.ResourceIds
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.streamingsearch.params.SearchParamsStore.SearchTab
import com.pelratra.android.swoodoo.R
import com.nvanbenschoten.motion.ParallaxImageView
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.observers.DisposableMaybeObserver
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

class InterstitialView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), org.koin.core.component.KoinComponent {

    private var centerXCircularReveal: Int = 0
    private var centerYCircularReveal: Int = 0
    /**
     * When true, the reveal centre is recomputed from the view size at layout time instead of
     * using the stored coordinates.
     */
    private var revealAtViewCenter = false
    private var postDelayedRunnable: () -> Unit = {}
    /**
     * Resolved from Koin on first use without synchronisation; the shown code reads it only from
     * loadFromServer.
     */
    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SchedulersProvider>()
    }
    var disposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Removes its own listener first so the animation starts only once. It recomputes the centre
     * because width and height may still have been 0 when setupAndShow ran.
     */
    private val layoutCallback: ((view: View, left: Int, top: Int, right: Int, bottom: Int,
                          oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) -> Unit) =
            { _, _, _, _, _, _, _, _, _ ->
                removeOnLayoutChangeListener(layoutChangeListener)
                if (revealAtViewCenter) {
                    centerXCircularReveal = width / 2
                    centerYCircularReveal = height / 2
                }
                animateViews(centerXCircularReveal, centerYCircularReveal) }

    /**
     * Kept as one instance so the same object is passed to both addOnLayoutChangeListener and
     * removeOnLayoutChangeListener.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener({ v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        layoutCallback(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) })

    init {
        inflate(context, R.layout.interstitial_view, this)
    }

    private fun animateViews(centerXCircularReveal: Int, centerYCircularReveal: Int) {
        // Must run after layout because it reads the children's top positions to place the hole
        // and the gradient.
        val cutOutRadius = setupBackgroundOverlay()

        findViewById<View>(ResourceIds.Id.circularRevealView).visibility = VISIBLE

        // Define animations
        val circularRevealAnimation = createCircularRevealAnimation(centerXCircularReveal, centerYCircularReveal).apply {
            duration = CIRCULAR_REVEAL_ANIMATION_DURATION_MS
        }

        val contentAlphaAnimation = createContentAlphaAnimator().apply {
            duration = FADE_IN_DURATION_MS
        }

        val backgroundOverlayAnimation = createCircleOverlayAnimation(cutOutRadius).apply {
            duration = FADE_IN_DURATION_MS
        }

        // Define animation sets
        val fadeInAnimations = AnimatorSet().apply {
            playTogether(backgroundOverlayAnimation, contentAlphaAnimation)
            startDelay = FADE_IN_START_DELAY_MS
        }

        // Timeline: a 400 ms reveal, then a 200 ms delay, then a 300 ms fade and overlay-radius
        // change together, about 900 ms in total.
        AnimatorSet().apply {
            playSequentially(circularRevealAnimation, fadeInAnimations)
            start()
        }
    }

    /**
     * Animates from the overlay's current radius (from XML, or -1 by default) to cutOutRadius,
     * through CircleOverlayView's kept radius setter.
     */
    private fun createCircleOverlayAnimation(cutOutRadius: Float): Animator =
            ObjectAnimator.ofFloat(findViewById<CircleOverlayView>(ResourceIds.Id.backgroundCircleOverlay),
                    "radius",
                    findViewById<CircleOverlayView>(ResourceIds.Id.backgroundCircleOverlay).radius,
                    cutOutRadius).apply {
                interpolator = DecelerateInterpolator()
            }

    private fun createCircularRevealAnimation(centerX: Int, centerY: Int): Animator {
        // The radius reaches the farthest corner. For 1080x1920 with centre (540, 300): mx is 540,
        // my is 1620, and the radius is sqrt(540² + 1620²), about 1707.6.
        val mx = max(centerX, width - centerX)
        val my = max(centerY, height - centerY)
        val circularRevealRadius = sqrt(mx.toDouble().pow(2.0) + my.toDouble().pow(2.0)).toFloat()
        return ViewAnimationUtils.createCircularReveal(findViewById<View>(ResourceIds.Id.circularRevealView),
                centerX, centerY, 0f, circularRevealRadius).apply {
            interpolator = DecelerateInterpolator()
        }
    }

    private fun createContentAlphaAnimator(): Animator {
        // Alpha is set to 0 up front so the content stays hidden through the reveal and the start
        // delay, until the fade begins.
        findViewById<ConstraintLayout>(ResourceIds.Id.contentLayout).alpha = 0f
        return ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(ResourceIds.Id.contentLayout), "alpha", 0f, 1f)
    }

    private fun loadFromServer(parameters: Parameter?, storageKey: SearchTab) {
        // Without a destination id and a location type there is nothing to fetch, so the default
        // image stays.
        if (parameters == null
                || parameters.destinationId == null
                || parameters.locationType == null) {
            return
        }

        // Results are observed on the main thread because onSuccess loads the image into a view.
        disposable = InterstitialManager.updateInterstitialImageObservable(context, parameters.destinationId, parameters.locationType)
                .observeOn(schedulersProvider.main())
                .subscribeWith(InterstitialImageObserver(storageKey, parameters))
    }

    /**
     * Returns true only when a path was given; while the image loads, and if it fails, Picasso
     * shows the default drawable.
     */
    private fun loadImageFromPath(imagePath: String?): Boolean {
        if (imagePath != null) {
            Picasso.get()
                    .load(imagePath)
                    .priority(Picasso.Priority.HIGH)
                    .placeholder(R.drawable.interstitial_default)
                    .error(R.drawable.interstitial_default)
                    .into(findViewById<ParallaxImageView>(ResourceIds.Id.parallaxBackground))
            return true
        }
        return false
    }

    private fun setupBackgroundImageAndParallaxEffect(parameters: Parameter?, storageKey: SearchTab) {
        val parallaxImageView = findViewById<ParallaxImageView>(ResourceIds.Id.parallaxBackground)
        // With no stored path, the default image is shown right away and the fetch may replace it
        // later through InterstitialImageObserver.onSuccess.
        if (!loadImageFromPath(parameters?.imagePath)) {
            loadFromServer(parameters, storageKey)
            Picasso.get()
                    .load(R.drawable.interstitial_default)
                    .into(parallaxImageView)
        }
        // Sensor listening starts here and is stopped in onDetachedFromWindow.
        parallaxImageView.registerSensorManager()
        parallaxImageView.setTiltSensitivity(TILT_SENSITIVITY)
        parallaxImageView.setParallaxIntensity(PARALLAX_SENSITIVITY)
        parallaxImageView.setScaledIntensities(true)
    }

    private fun setupBackgroundOverlay(): Float {
        // The hole is centred halfway between the background top and the title top, and
        // circleBoundTop becomes its radius. For example, spaceTop 0, title top 600 and adjustment
        // 20 give a radius of 280, centre 300 and gradient top 560.
        val radiusAdjustment = resources.getDimension(R.dimen.momondo_interstitial_circular_reveal_radius_adjustment).toInt()
        val textView = findViewById<TextView>(ResourceIds.Id.titleTextView)
        val titleTextTop: Int = textView.top
        var spaceTop: Int = findViewById<ParallaxImageView>(ResourceIds.Id.parallaxBackground).top
        val circleBoundTop: Float = (titleTextTop - spaceTop) / 2f - radiusAdjustment
        val cutOutCircleCenterY: Float = spaceTop + circleBoundTop + radiusAdjustment
        findViewById<CircleOverlayView>(ResourceIds.Id.backgroundCircleOverlay).centerY = cutOutCircleCenterY
        findViewById<CircleOverlayView>(ResourceIds.Id.backgroundCircleOverlay).setGradient(
                (cutOutCircleCenterY + circleBoundTop - radiusAdjustment).toInt(),
                ColorUtils.setAlphaComponent(Color.BLACK, 0),
                ColorUtils.setAlphaComponent(Color.BLACK, GRADIENT_ALPHA))
        return circleBoundTop
    }

    override fun onDetachedFromWindow() {
        findViewById<ParallaxImageView>(ResourceIds.Id.parallaxBackground).apply {
            unregisterSensorManager()
            removeCallbacks(postDelayedRunnable)
        }
        // Disposes only a subscription that is still live, so any late result is not delivered
        // after detach.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }

        super.onDetachedFromWindow()
    }

    fun setupAndShow(storageKey: SearchTab, centerXCircularReveal: Int, centerYCircularReveal: Int) {
        // If either coordinate is INVALID_CENTER, both coordinates are replaced by the view
        // centre.
        revealAtViewCenter = centerXCircularReveal == INVALID_CENTER || centerYCircularReveal == INVALID_CENTER
        if (revealAtViewCenter) {
            // Width and height may still be 0 here; layoutCallback recomputes them once layout has
            // happened.
            this.centerXCircularReveal = width / 2
            this.centerYCircularReveal = height / 2
        } else {
            this.centerXCircularReveal = centerXCircularReveal
            this.centerYCircularReveal = centerYCircularReveal
        }

        val parameters = InterstitialManager.getInterstitialParameters(context, storageKey)
        findViewById<TextView>(ResourceIds.Id.titleTextView).text = parameters?.destinationName ?: ""

        findViewById<ConstraintLayout>(ResourceIds.Id.contentLayout).alpha = 0f
        ViewUtils.startImageViewAnimation(findViewById<ImageView>(ResourceIds.Id.loadingImage))

        setupBackgroundImageAndParallaxEffect(parameters, storageKey)

        // If attached, the animation starts now; otherwise the first layout change triggers it
        // through layoutCallback.
        if (isAttachedToWindow) {
            animateViews(this.centerXCircularReveal, this.centerYCircularReveal)
        } else {
            addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    fun stopAnimation() {
        ViewUtils.stopImageViewAnimation(findViewById<ImageView>(ResourceIds.Id.loadingImage))
    }

    /**
     * Every field may be null; loadFromServer needs destinationId and locationType, and the title
     * falls back to an empty string.
     */
    data class Parameter(val imagePath: String?, val destinationName: String?,
                         val locationType: String?, val destinationId: String?)

    inner class InterstitialImageObserver(private val storageKey: SearchTab, private val parameter: Parameter)
        : DisposableMaybeObserver<String>() {

        /**
         * Saving the path with the other parameters lets later calls load the image directly and
         * skip the fetch.
         */
        override fun onSuccess(imagePath: String) {
            loadImageFromPath(imagePath)
            InterstitialManager.saveInterstitialParameters(context, storageKey, imagePath, parameter.destinationName,
                    parameter.locationType, parameter.destinationId)
        }

        /**
         * Errors are only logged, so the default background image stays in place.
         */
        override fun onError(e: Throwable) {
            RxUtils.rx3LogExceptions().accept(e)
        }

        override fun onComplete() {}
    }

    companion object {
        const val INVALID_CENTER = -1
        const val PARALLAX_SENSITIVITY = 1.3f
        const val TILT_SENSITIVITY = 1.0f
        /**
         * End alpha, out of 255, of the black at the bottom of the overlay gradient; the gradient
         * starts fully transparent.
         */
        const val GRADIENT_ALPHA = 179

        const val CIRCULAR_REVEAL_ANIMATION_DURATION_MS = 400L
        const val FADE_IN_DURATION_MS = 300L
        const val FADE_IN_START_DELAY_MS = 200L
    }
}
