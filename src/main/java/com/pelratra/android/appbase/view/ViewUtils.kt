/*
 * Data binding adapters and static helpers that apply bound values to views, layout params,
 * RecyclerViews, pagers, spinners, tabs and text views. Most adapters skip a null value and leave
 * the view as it is, while a few (such as "selected" and "visible") turn null into a fixed
 * default. Adapters that change layout params cast them to the needed type, edit them, then assign
 * them back so the view requests a new layout. Several adapters share one attribute name
 * ("adapter", "onScroll", "spinnerItems"), and data binding chooses among them by the view type
 * and the bound value type. The only shared state is genericScrollListeners, which remembers the
 * tree listener last added for each view so the next binding can remove it.
 */
package com.pelratra.android.appbase.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelratra.android.appbase.ui.OnScrollChangedListener
import com.pelratra.android.appbase.ui.component.R9Toolbar
import com.pelratra.android.appbase.ui.recycler.TabAdapter
import java.lang.ref.WeakReference
import java.time.LocalTime
import java.util.WeakHashMap
import kotlin.math.floor

@Suppress("TooManyFunctions")
object ViewUtils {

    /**
     * Length of the rotation animation in setFlipped.
     */
    private const val SHORT_ANIMATION_DURATION_MILLIS = 150L
    /**
     * Rotations used by setFlipped: 0 when not flipped, 180 when flipped.
     */
    private const val ROTATION_ANGLE_0 = 0f
    private const val ROTATION_ANGLE_180 = 180f

    /**
     * The map holds views weakly. Each listener is also held through a WeakReference because the
     * listener captures its view. A strong value would keep the key reachable, and the entry would
     * never clear. The ViewTreeObserver keeps the strong reference to the listener.
     */
    private val genericScrollListeners =
        WeakHashMap<View, WeakReference<ViewTreeObserver.OnScrollChangedListener>>()

    /**
     * Sets the width to a percentage of the whole display width. The parent's width plays no part.
     * For example, a 1080 px display at 80 gives floor(1080 * 0.8) = 864 px. The params object is
     * changed in place and not assigned back, so this method requests no new layout.
     */
    @JvmStatic
    fun adjustCardWidth(view: View, cardWidthPercent: Int) {
        val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        view.layoutParams.width = floor(metrics.widthPixels * (cardWidthPercent / 100f)).toInt()
    }

    /**
     * Acts only on an AnimationDrawable background and starts or stops it only when the running
     * state has to change. Any other background is left alone.
     */
    @JvmStatic
    fun animateBackground(view: View, animate: Boolean) {
        (view.background as? AnimationDrawable)?.apply {
            when {
                animate && !isRunning -> start()
                !animate && isRunning -> stop()
            }
        }
    }

    /**
     * The listeners are cleared unless the flag is exactly false. A null flag therefore clears
     * them too, and that includes listeners added by other code. With a null listener and the
     * default flag, the call only clears.
     */
    @JvmStatic
    fun bindPageSelectedAction(
        viewPager: ViewPager,
        listener: ((Int) -> Unit)? = null,
        isClearPageChangeListenersNeeded: Boolean? = null
    ) {
        if (isClearPageChangeListenersNeeded != false) {
            viewPager.clearOnPageChangeListeners()
        }
        listener?.let {
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    it(position)
                }
            })
        }
    }

    /**
     * Accepts a Drawable or a positive drawable resource id. Zero, negative ids, null and other
     * types give null, which removes the drawable on that side.
     */
    private fun getDrawableFrom(context: Context, drawableUnit: Any?): Drawable? {
        return when (drawableUnit) {
            is Drawable -> drawableUnit
            is Int -> if (drawableUnit > 0) return AppCompatResources.getDrawable(
                context,
                drawableUnit
            ) else null
            else -> null
        }
    }

    @JvmStatic
    @BindingAdapter("activated")
    fun setActivated(view: View, activated: Boolean) {
        view.isActivated = activated
    }

    /**
     * Sets the drawable level, which drawables such as level lists use to pick what they show.
     * Nothing happens if the view has no background.
     */
    @JvmStatic
    @BindingAdapter("backgroundLevel")
    fun setBackgroundLevel(view: View, level: Int) {
        view.background?.level = level
    }

    /**
     * Setting a background can replace the view's padding with the drawable's own padding. The
     * relative padding is therefore saved first and restored afterwards.
     */
    @JvmStatic
    @BindingAdapter("backgroundRes")
    fun setBackgroundResource(view: View, resId: Int) {
        val paddingStart = view.paddingStart
        val paddingTop = view.paddingTop
        val paddingEnd = view.paddingEnd
        val paddingBottom = view.paddingBottom
        view.setBackgroundResource(resId)
        view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    @JvmStatic
    @BindingAdapter("backgroundTint")
    fun setBackgroundTint(view: View, @ColorRes colorResId: Int?) {
        // A null id leaves the current tint. Otherwise the tint is a state list loaded from the
        // color resource.
        colorResId?.let {
            ViewCompat.setBackgroundTintList(view, AppCompatResources.getColorStateList(view.context, it))
        }
    }

    @JvmStatic
    @BindingAdapter("constraintVerticalBias")
    fun setConstraintVerticalBias(view: View, verticalBias: Float?) {
        // The cast throws ClassCastException unless the parent is a ConstraintLayout. Assigning
        // the params back makes the view lay out again with the new bias.
        verticalBias?.let {
            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.verticalBias = it
                view.layoutParams = this
            }
        }
    }

    @JvmStatic
    @BindingAdapter("percentHeight")
    fun setConstraintPercentHeight(view: View, value: Float?) {
        // The value is a fraction of the parent's height, for example 0.5 for half. The params are
        // assigned back so the new height takes effect.
        value?.let {
            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentHeight = it
                view.layoutParams = this
            }
        }
    }

    @JvmStatic
    @BindingAdapter("percentWidth")
    fun setConstraintPercentWidth(view: View, value: Float?) {
        // Same as the height version, but for matchConstraintPercentWidth.
        value?.let {
            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentWidth = it
                view.layoutParams = this
            }
        }
    }

    @JvmStatic
    @BindingAdapter("contentDescription")
    fun setContentDescription(view: View, @StringRes textResId: Int) {
        // Id 0 is skipped, so the current description stays.
        if (textResId != 0) {
            view.contentDescription = view.context.getString(textResId)
        }
    }

    @JvmStatic
    @BindingAdapter("flipped")
    fun setFlipped(view: View, flipped: Boolean?) {
        // Only true gives 180 degrees; false and null give 0. The animation runs from the current
        // rotation, so binding the same value twice shows no movement.
        view.animate()
            .rotation(if (flipped == true) ROTATION_ANGLE_180 else ROTATION_ANGLE_0)
            .apply {
                interpolator = DecelerateInterpolator()
                duration = SHORT_ANIMATION_DURATION_MILLIS
            }
    }

    @JvmStatic
    @BindingAdapter("requestFocus")
    fun setFocus(view: View, hasFocus: Boolean) {
        // false clears focus instead of leaving it unchanged.
        if (hasFocus) view.requestFocus() else view.clearFocus()
    }

    @JvmStatic
    @BindingAdapter("onScroll")
    fun setGenericViewOnScrollListener(view: View, listener: OnScrollChangedListener?) {
        // Removes the listener this adapter added for the view on an earlier call. get() is null
        // if that listener has already been collected.
        genericScrollListeners.remove(view)?.get()?.let {
            view.viewTreeObserver.removeOnScrollChangedListener(it)
        }
        if (listener != null) {
            // Each call replaces the tree observer listener added by the previous call for this
            // view. A scroll anywhere in the tree fires it, but it reports this view's own scroll
            // offsets.
            val treeListener = ViewTreeObserver.OnScrollChangedListener {
                val x = view.scrollX
                val y = view.scrollY
                listener.onScrollChanged(x, y)
            }
            view.viewTreeObserver.addOnScrollChangedListener(treeListener)
            // Stored weakly; see genericScrollListeners.
            genericScrollListeners[view] = WeakReference(treeListener)
        }
    }

    @JvmStatic
    @BindingAdapter("percent")
    fun setGuidelinePercent(guideline: Guideline, percent: Float?) {
        percent?.let { guideline.setGuidelinePercent(it) }
    }

    /**
     * A null helper does nothing, and a helper attached earlier stays attached.
     */
    @JvmStatic
    @BindingAdapter("itemTouchHelper")
    fun setItemTouchHelper(
        recyclerView: RecyclerView,
        itemTouchHelper: ItemTouchHelper?
    ) {
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    @JvmStatic
    @BindingAdapter("android:layout_height")
    fun setLayoutHeight(view: View, height: Int) {
        // The height is in pixels. Assigning the params back requests a new layout.
        val params = view.layoutParams
        params.height = height
        view.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter("android:layout_width")
    fun setLayoutWidth(view: View, width: Int) {
        // Same as setLayoutHeight, for the width.
        val params = view.layoutParams
        params.width = width
        view.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter(
        value = ["android:layout_marginStart", "android:layout_marginEnd", "android:layout_marginTop", "android:layout_marginBottom", "android:layout_marginHorizontal", "android:layout_marginVertical"],
        requireAll = false
    )
    /**
     * Each side takes its own attribute first, then the horizontal or vertical one, then its
     * current margin. For example, marginHorizontal 16 with marginStart 8 gives start 8 and end
     * 16, and top and bottom stay unchanged. The params must be MarginLayoutParams or the cast
     * throws.
     */
    fun setMargins(
        view: View,
        marginStart: Int?,
        marginEnd: Int?,
        marginTop: Int?,
        marginBottom: Int?,
        marginHorizontal: Int?,
        marginVertical: Int?
    ) {
        val startMargin = marginStart ?: marginHorizontal
        val topMargin = marginTop ?: marginVertical
        val endMargin = marginEnd ?: marginHorizontal
        val bottomMargin = marginBottom ?: marginVertical
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.marginStart = startMargin ?: this.marginStart
            this.marginEnd = endMargin ?: this.marginEnd
            this.topMargin = topMargin ?: this.topMargin
            this.bottomMargin = bottomMargin ?: this.bottomMargin
            view.layoutParams = this
        }
    }

    @JvmStatic
    @BindingAdapter("onItemSelected")
    fun setOnItemSelectedListener(
        spinner: AppCompatSpinner,
        itemSelectedListener: AdapterView.OnItemSelectedListener?
    ) {
        spinner.onItemSelectedListener = itemSelectedListener
    }

    /**
     * The two attributes apply independently, and a null one leaves that setting as it is. Setting
     * a listener also makes the view long-clickable, so false together with a listener ends up
     * long-clickable.
     */
    @JvmStatic
    @BindingAdapter("onLongClick", "longClickable", requireAll = false)
    fun setOnLongClickListener(
        view: View,
        onLongClickListener: View.OnLongClickListener?,
        longClickable: Boolean?
    ) {
        longClickable?.let {
            view.isLongClickable = it
        }

        onLongClickListener?.let {
            view.setOnLongClickListener(it)
        }
    }

    /**
     * Version of "onScroll" for a RecyclerView with a single listener. Listeners are only added
     * here; ones added earlier stay attached.
     */
    @JvmStatic
    @BindingAdapter("onScroll")
    fun setOnScrollListener(
        view: RecyclerView,
        listener: RecyclerView.OnScrollListener?
    ) {
        if (listener != null) {
            view.addOnScrollListener(listener)
        }
    }

    @JvmStatic
    @BindingAdapter("onTouch")
    fun setOnTouchListener(view: View, onTouchListener: View.OnTouchListener?) {
        onTouchListener?.let { view.setOnTouchListener(it) }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["android:paddingStart", "android:paddingTop", "android:paddingEnd", "android:paddingBottom", "android:paddingHorizontal", "android:paddingVertical"],
        requireAll = false
    )
    /**
     * Same resolution as setMargins. The specific side wins over horizontal or vertical, which
     * wins over the current padding.
     */
    fun setPadding(
        view: View,
        paddingStart: Int?,
        paddingTop: Int?,
        paddingEnd: Int?,
        paddingBottom: Int?,
        paddingHorizontal: Int?,
        paddingVertical: Int?
    ) {
        val startPadding = paddingStart ?: paddingHorizontal
        val topPadding = paddingTop ?: paddingVertical
        val endPadding = paddingEnd ?: paddingHorizontal
        val bottomPadding = paddingBottom ?: paddingVertical
        view.setPaddingRelative(
            startPadding ?: view.paddingStart,
            topPadding ?: view.paddingTop,
            endPadding ?: view.paddingEnd,
            bottomPadding ?: view.paddingBottom
        )
    }

    /**
     * A null adapter keeps the current one.
     */
    @JvmStatic
    @BindingAdapter("adapter")
    fun setPagerAdapter(viewPager: ViewPager, adapter: PagerAdapter?) {
        adapter?.let {
            viewPager.adapter = it
        }
    }

    @JvmStatic
    @BindingAdapter("startingPage")
    fun setPagerStartingPage(viewPager: ViewPager, startingPage: Int) {
        // Applied only when an adapter is already set and the index is below its count. For
        // example, with 3 pages a starting page of 3 is ignored.
        if (viewPager.adapter != null && startingPage < viewPager.adapter!!.count) {
            viewPager.currentItem = startingPage
        }
    }

    @JvmStatic
    @BindingAdapter("adapter")
    fun setRecyclerViewAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        adapter?.let {
            recyclerView.adapter = it
        }
    }

    /**
     * A non-null list replaces every decoration, including any added by the "divider" adapter. An
     * empty list removes them all, and null leaves them untouched.
     */
    @JvmStatic
    @BindingAdapter("decorations")
    fun setRecyclerViewDecorations(
        recyclerView: RecyclerView,
        decorations: List<RecyclerView.ItemDecoration>?
    ) {
        decorations?.let {
            while (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            it.forEach { decoration -> recyclerView.addItemDecoration(decoration) }
        }
    }

    /**
     * Version of "onScroll" for a list of listeners. Each one is added, and none are removed.
     */
    @JvmStatic
    @BindingAdapter("onScroll")
    fun setRecyclerViewOnScrollListeners(
        recyclerView: RecyclerView,
        onScrollListeners: List<RecyclerView.OnScrollListener>?
    ) {
        onScrollListeners?.forEach {
            recyclerView.addOnScrollListener(it)
        }
    }

    @JvmStatic
    @BindingAdapter("snapHelper")
    fun setRecyclerViewSnapHelper(recyclerView: RecyclerView, snapHelper: SnapHelper?) {
        snapHelper?.let {
            // SnapHelper.attachToRecyclerView throws if a different fling listener is already set.
            // Clearing it first lets a new helper replace an old one.
            recyclerView.onFlingListener = null
            it.attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Adds a vertical divider that uses the given drawable. Each call adds another decoration and
     * keeps the earlier ones. An id that loads no drawable adds nothing.
     */
    @JvmStatic
    @BindingAdapter("divider")
    fun setRecyclerViewVerticalItemDecorationDrawable(
        recyclerView: RecyclerView,
        @DrawableRes drawableResId: Int?
    ) {
        drawableResId?.let {
            val drawable = AppCompatResources.getDrawable(recyclerView.context, it)
            if (drawable != null) {
                val decoration = DividerItemDecoration(
                    recyclerView.context,
                    DividerItemDecoration.VERTICAL
                )
                decoration.setDrawable(drawable)
                recyclerView.addItemDecoration(decoration)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("scrollToTop")
    fun setScrollToTop(recyclerView: RecyclerView, scrollToTop: Boolean) {
        // false does not scroll; it leaves the position unchanged.
        if (scrollToTop) {
            recyclerView.scrollToPosition(0)
        }
    }

    @JvmStatic
    @BindingAdapter("selected")
    fun setSelected(view: View, selected: Boolean?) {
        // null counts as not selected.
        view.isSelected = selected ?: false
    }

    /**
     * Needs the spinner's adapter to be an ArrayAdapter. Generics are erased, so an ArrayAdapter
     * of any element type passes the cast. Any other adapter class makes the cast fail, and that
     * is rethrown as UnsupportedOperationException. Null items empty the adapter.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    @BindingAdapter(value = ["spinnerItems"], requireAll = false)
    fun setSpinnerStringItems(spinner: AppCompatSpinner, items: List<String>?) {
        try {
            (spinner.adapter as ArrayAdapter<String>).apply {
                clear()
                addAll(items.orEmpty())
            }
        } catch (e: ClassCastException) {
            throw UnsupportedOperationException("Adapter type is not supported. Please add it.")
        }
    }

    /**
     * Turns each string resource id into its text with the spinner's context, then fills the
     * spinner through setSpinnerStringItems.
     */
    @JvmStatic
    @BindingAdapter(value = ["spinnerItems"], requireAll = false)
    fun setSpinnerStringResourceItems(spinner: AppCompatSpinner, items: List<Int>) {
        setSpinnerStringItems(
            spinner,
            items.map {
                spinner.context.getString(it)
            }
        )
    }

    /**
     * Formats each time according to the device's 24-hour setting, then fills the spinner through
     * setSpinnerStringItems.
     */
    @JvmStatic
    @BindingAdapter(value = ["spinnerItems"], requireAll = false)
    fun setSpinnerTimeItems(spinner: AppCompatSpinner, items: List<LocalTime>) {
        setSpinnerStringItems(
            spinner,
            items.map { TimeFormatUtils.formatTimeBasedOn24HourSetting(spinner.context, it) }
        )
    }

    @JvmStatic
    @BindingAdapter("strikeThrough")
    fun setStrikeThruText(textView: TextView, isStrikethrough: Boolean) {
        textView.paint.isStrikeThruText = isStrikethrough
    }

    @JvmStatic
    @BindingAdapter(
        value = ["drawable_start", "drawable_end", "drawable_top", "drawable_bottom"],
        requireAll = false
    )
    /**
     * The setter takes start, top, end, bottom, which is why the end drawable is passed third. Any
     * attribute left unset becomes null and removes the drawable on that side.
     */
    fun setSvgDrawableIntoTextView(
        textView: TextView,
        drawableStart: Any?,
        drawableEnd: Any?,
        drawableTop: Any?,
        drawableBottom: Any?
    ) {
        val context = textView.context
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            getDrawableFrom(context, drawableStart),
            getDrawableFrom(context, drawableTop),
            getDrawableFrom(context, drawableEnd),
            getDrawableFrom(context, drawableBottom)
        )
    }

    @JvmStatic
    @BindingAdapter("textBold")
    fun setTextBold(textView: TextView, isBold: Boolean) {
        // A null typeface with a style picks the default font family in that style. Any custom
        // font on the view is therefore replaced.
        textView.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
    }

    @JvmStatic
    @BindingAdapter("textColor")
    fun setTextColorId(textView: TextView, @ColorRes colorResId: Int) {
        // Id 0 is skipped, so the current color stays.
        if (colorResId != 0) {
            textView.setTextColor(ContextCompat.getColor(textView.context, colorResId))
        }
    }

    @JvmStatic
    @BindingAdapter("textRes")
    fun setTextResId(textView: TextView, @StringRes textResId: Int) {
        // Id 0 is skipped, so the current text stays.
        if (textResId != 0) {
            textView.setText(textResId)
        }
    }

    /**
     * Rebuilds the children from the map: one TextView per entry, in map iteration order. The key
     * is the text and the value is a style resource, used both as a theme overlay and as the
     * default style.
     */
    @JvmStatic
    @BindingAdapter("textViews")
    fun setTextViews(viewGroup: ViewGroup, texts: Map<CharSequence, Int>?) {
        var layoutParams: ViewGroup.LayoutParams? = null
        // The first old child's params are kept as a template and given to every new child. With
        // no children, addView uses its default params instead.
        if (viewGroup.childCount > 0) {
            val firstView = viewGroup.getChildAt(0)
            layoutParams = firstView.layoutParams
            viewGroup.removeAllViews()
        }
        // Null texts leave the group empty after the old children are removed.
        if (texts != null) {
            for (entry in texts) {
                val textView = TextView(
                    ContextThemeWrapper(viewGroup.context, entry.value),
                    null,
                    entry.value
                )
                textView.text = entry.key
                if (layoutParams != null) {
                    viewGroup.addView(textView, layoutParams)
                } else {
                    viewGroup.addView(textView)
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter("android:onClick")
    fun setToolbarNavigationOnClickListener(toolbar: R9Toolbar, newValue: View.OnClickListener?) {
        // A null listener keeps the current navigation listener.
        newValue?.let {
            toolbar.setNavigationOnClickListener(it)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["translationY", "translationX"], requireAll = false)
    fun setTranslation(
        view: View,
        translationY: Float?,
        translationX: Float?
    ) {
        // Each axis applies only when bound, so setting one axis keeps the other.
        if (translationX != null) {
            view.translationX = translationX
        }
        if (translationY != null) {
            view.translationY = translationY
        }
    }

    @JvmStatic
    @BindingAdapter("goneUnless")
    fun setViewGone(view: View, gone: Boolean) {
        // true hides the view and frees its space; false shows it.
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("tabViewPager")
    fun setViewPager(tabLayout: TabLayout, pagerView: ViewPager?) {
        pagerView?.let {
            tabLayout.setupWithViewPager(it)
        }
    }

    /**
     * Sets the adapter, then links the tabs to the pager. The mediator builds each tab from
     * adapter.tabs at the same position, giving it a title and a view id. A null adapter does
     * nothing.
     */
    @JvmStatic
    @BindingAdapter("tabViewPager2")
    fun setViewPager2(tabLayout: TabLayout, viewPager: ViewPager2, adapter: TabAdapter?) {
        adapter?.let {
            viewPager.adapter = it
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                val tabModel = it.tabs[position]
                tab.setText(tabModel.title)
                tab.view.id = tabModel.tabViewId
            }.attach()
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["transformer", "reverseDrawingOrder"], requireAll = false)
    fun setViewPagerPageTransformer(
        viewPager: ViewPager,
        transformer: ViewPager.PageTransformer?,
        isReverseDrawingOrder: Boolean
    ) {
        // When reverseDrawingOrder is not bound, data binding passes false. A null transformer
        // removes the current one.
        viewPager.setPageTransformer(isReverseDrawingOrder, transformer)
    }

    @JvmStatic
    @BindingAdapter("invisibleUnless")
    fun setViewVisibilityWithInvisibility(view: View, invisible: Boolean) {
        // true hides the view but keeps its space.
        view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("visible")
    fun setViewVisible(view: View, visible: Boolean?) {
        // Both null and false hide the view and free its space.
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("adapter", "selection", requireAll = false)
    fun setupSpinner(
        spinner: AppCompatSpinner,
        adapter: ArrayAdapter<*>?,
        selection: Int?
    ) {
        // The adapter is set before the selection, so the index refers to the new adapter's items.
        if (adapter != null) {
            spinner.adapter = adapter
        }
        selection?.let { spinner.setSelection(it) }
    }
}
