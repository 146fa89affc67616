/*
 * Shows a seven-column month calendar in a drag-select RecyclerView for picking a single date or a
 * date range, with a weekday header row, an optional options layout and a color-coded price
 * legend. onCreateView inflates the binding, fills the weekday labels, sets up the grid manager,
 * decorations, handles and listeners, and then builds the bubble decoration. The adapter is
 * attached only on the first global layout, through CalendarLayoutListener, because portrait cell
 * sizes depend on the measured width. A bubble is shown when a marked cell is clicked and is
 * removed on scrolls, handle drags and later clicks. The view model's buzzShown flag records that
 * the bubble was shown.
 */
package com.pelratra.android.dateselector.calendar

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewStubProxy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.pelratra.android.BrandTheme
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.ui.ThemeUtils
import com.pelratra.android.core.util.ViewLayoutListener
import com.pelratra.android.databinding.DateSelectorCalendarBindingBase
import com.pelratra.android.dateselector.BaseDateSelectorFragment
import com.pelratra.android.dateselector.widgets.DragSelectRecyclerView
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.swoodoo.R
import java.util.regex.Pattern

/**
 * A fragment providing a month view for date selection purposes.
 */
internal class CalendarFragment : BaseDateSelectorFragment<BaseCalendarViewModel, DateSelectorCalendarBindingBase>() {

    /**
     * Assigned by createBuzzBubble at the end of onCreateView. One instance is reused for every
     * showing, with only its targetPosition changed.
     */
    private lateinit var buzzBubble: CalendarBubbleDecoration

    /**
     * Kept as a field so CalendarLayoutListener can unregister the same instance that
     * setupCalendar registered.
     */
    lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Listener that hides the buzz bubble whenever the calendar scrolls.
     */
    private val scrolledToTopListener = object : RecyclerView.OnScrollListener() {
        /**
         * Hide the displayed buzz bubble.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Runs on every scroll callback, so the bubble never stays drawn over a cell that has
            // moved.
            hideVisibleBuzz()
        }
    }

    /**
     * Hides the buzz bubble while a selection handle is being dragged.
     */
    private val handleDragCallback = object : DragSelectRecyclerView.DragCallback {
        override fun handleDragged(handle: DragSelectRecyclerView.PressedHandle?) {
            // Drags move the selection edges, so the bubble is removed as soon as a handle moves.
            hideVisibleBuzz()
        }

        // No action is needed on release, because the bubble was already removed when the drag
        // began.
        override fun handleReleased(handle: DragSelectRecyclerView.PressedHandle?) {}
    }

    private fun createBuzzBubble() {
        // The brand theme comes from the Koin container; its normal typeface is made bold for the
        // bubble text.
        val brandTheme: BrandTheme = org.koin.java.KoinJavaComponent.get<BrandTheme>(BrandTheme::class.java)
        val buzzTypeface = Typeface.create(
            brandTheme.typefaceNormal,
            Typeface.BOLD
        ) ?: throw IllegalArgumentException("Branded typefaceNormal not defined in AppDependencies")
        val text = resources.getString(R.string.CALENDAR_GREAT_PRICE_NOTIFICATION_LABEL)
        // The bubble style is resolved through a themed context wrapper.
        val contextThemeWrapper = ThemeUtils.getContextThemeWrapper(requireContext(), R.attr.cf_buzzBubbleStyle)
        // If the themed wrapper yields no theme or attributes, the method returns without
        // assigning buzzBubble.
        val theme = contextThemeWrapper.theme ?: return
        val typedArray = theme.obtainStyledAttributes(ResourceIds.Styleable.CalendarFragment) ?: return
        // These are fixed positions into the CalendarFragment styleable array, so they must keep
        // matching that array's attribute order.
        val arrowBackgroundDrawableId = 0
        val bubbleBackgroundDrawableId = 1
        val arrowSizeId = 2
        val textColorId = 4
        val bubblePaddingId = 5
        // Missing colors and sizes fall back to black text with zero padding and zero arrow size.
        // Missing drawables throw instead.
        val textColor = typedArray.getColor(textColorId, Color.BLACK)
        val padding = typedArray.getDimensionPixelSize(bubblePaddingId, 0)
        val arrowSize = typedArray.getDimensionPixelSize(arrowSizeId, 0)
        val bubbleBackground =
            typedArray.getDrawable(bubbleBackgroundDrawableId) ?: throw IllegalAccessException("Bubble background is not defined")
        val arrowBackground =
            typedArray.getDrawable(arrowBackgroundDrawableId) ?: throw IllegalAccessException("Bubble arrow background is not defined")
        buzzBubble = CalendarBubbleDecoration(
            text,
            arrowSize,
            padding, textColor, buzzTypeface, bubbleBackground, arrowBackground
        )
        // Recycling happens only after every attribute has been read. The typed array must not be
        // touched after this.
        typedArray.recycle()
    }

    /**
     * Creates the decoration parameters for the flex date range
     */
    private fun createFlexRangeItemDecoratorParameters(context: Context): FlexDateRangeDecoration.FlexDateRangeItemParameters {
        // This takes the same approach as the bubble, but with the flex-range style. A null theme
        // throws instead of returning silently.
        val theme = ThemeUtils.getContextThemeWrapper(context, R.attr.cf_flexDateRangeStyle).theme
        val typedArray = theme?.obtainStyledAttributes(ResourceIds.Styleable.CalendarFragment)
            ?: throw IllegalArgumentException("style attributes are missing")

        val allRoundedCorners = typedArray.getBoolean(
            ResourceIds.Styleable.CalendarFragment_cf_flexAllRoundedCorners, false
        )

        // Cell width comes from the dimension resource, not from the theme. It is the fixed cell
        // width even when portrait cells are sized from the view width.
        val cellWidth = context.resources.getDimension(R.dimen.calendar_cell_width)
        val startInset = typedArray.getDimension(
            ResourceIds.Styleable.CalendarFragment_cf_flexStartInset, 0f
        )
        val backgroundColor = typedArray.getColor(
            ResourceIds.Styleable.CalendarFragment_cf_flexBackgroundColor, Color.WHITE
        )
        val verticalInset = typedArray.getDimension(
            ResourceIds.Styleable.CalendarFragment_cf_flexVerticalInset, 0f
        )

        val centerSize = typedArray.getDimension(
            ResourceIds.Styleable.CalendarFragment_cf_flexHollowSize, 0f
        )

        val endInset = typedArray.getDimension(
            ResourceIds.Styleable.CalendarFragment_cf_flexEndInset, 0f
        )
        // All values have been copied into locals, so the typed array can be released before the
        // parameters are built.
        typedArray.recycle()
        return FlexDateRangeDecoration.FlexDateRangeItemParameters(
            allRoundedCorners, startInset, cellWidth,
            endInset, verticalInset, centerSize, backgroundColor
        )
    }

    private fun hideVisibleBuzz() {
        // Removal is posted to a later frame rather than run in place. RecyclerView refuses to
        // remove decorations during a scroll or layout pass, and this is called from scroll and
        // drag callbacks.
        binding.recyclerView.post { binding.recyclerView.removeItemDecoration(buzzBubble) }
    }

    private fun scrollCalendar(position: Int) {
        val recyclerView = binding.recyclerView
        // By using scrollToPositionWithOffset and offset of 0, we essentially place the item on the top
        // of the screen.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager?
        layoutManager?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Needs the RecyclerView's measured width, so it only runs from the layout listener.
     */
    private fun setItemSizeFromOrientation(recyclerView: DragSelectRecyclerView) {
        val isPortraitOnly =
            resources.getBoolean(R.bool.portrait_only)
        val isPortrait =
            resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        // Cells get a fixed size in landscape or on devices that are not portrait-only. Otherwise
        // they share the measured width.
        if (!isPortraitOnly || !isPortrait) {
            val context = recyclerView.context
            val itemSize = context.resources.getDimensionPixelSize(R.dimen.calendar_cell_width)
            val params = recyclerView.layoutParams
            // Seven columns, one per weekday.
            params.width =
                itemSize * 7 + recyclerView.paddingStart + recyclerView.paddingEnd
            recyclerView.layoutParams = params
            viewModel.itemSize = itemSize
            viewModel.cellWidth = itemSize
        } else {
            // For example, a width of 1080 with 24px padding on each side gives (1080-48)/7 =
            // 147px cells. The integer division leaves 3px unused.
            val itemSize = (recyclerView.width - recyclerView.paddingStart - recyclerView.paddingEnd) / 7
            viewModel.itemSize = itemSize
            // Unlike the fixed branch, cellWidth is set to -1 here rather than to the cell size.
            viewModel.cellWidth = -1
        }
    }

    /**
     * Called by CalendarLayoutListener after the first layout. Sizing runs before the adapter is
     * set, so cells bind with the final size. A null view model throws at the !! below.
     */
    fun setupAndSetAdapter(viewModel: BaseCalendarViewModel?) {
        val recyclerView = binding.recyclerView
        setItemSizeFromOrientation(recyclerView)
        val adapter: CalendarAdapter = viewModel!!.adapter
        // Every cell click is routed to toggleBuzz with the clicked position and item.
        adapter.itemClickedListener = { position: Int, item: CalendarItem ->
            toggleBuzz(
                position,
                item
            )
        }
        recyclerView.adapter = adapter
    }

    private fun setupCalendar() {
        // Returns early when the fragment is not attached to a context.
        val context = context ?: return
        val recyclerView = binding.recyclerView
        // Registers the listener before any adapter exists. On the first global layout it
        // unregisters itself and attaches the adapter.
        layoutListener = CalendarLayoutListener(recyclerView, recyclerView, this)

        val observer = recyclerView.viewTreeObserver
        observer.addOnGlobalLayoutListener(layoutListener)
        val manager = GridLayoutManager(context, 7)
        manager.spanSizeLookup = viewModel.spanSizeLookup
        // The view model is given a callback that scrolls the grid so a given position sits at the
        // top.
        viewModel.viewCallbacks = { position -> scrollCalendar(position) }
        recyclerView.layoutManager = manager
        recyclerView.addOnScrollListener(scrolledToTopListener)
        // Drag handles are installed only for range selection.
        if (!viewModel.singleDateSelection) {
            recyclerView.setItemHandles(CalendarRangeHandles(requireContext()))
        }
        recyclerView.addHandleDragCallback(handleDragCallback)

        // We are using a flexible range and need decoration to acknowledge that.
        val flexParameters = createFlexRangeItemDecoratorParameters(context)
        // The view model must also implement CalendarFlexLogic, or this cast throws
        // ClassCastException.
        val flexLogic = viewModel as CalendarAdapter.CalendarFlexLogic

        recyclerView.addItemDecoration(FlexDateRangeDecoration(flexParameters, flexLogic))
        // GridSpacingItemDecoration decides what will be the bottom spacing of the Calendar in case
        // the recycler view is scrolled.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(7, 0, ITEM_DECORATION_BOTTOM_SPACING))
    }

    private fun setupWeekdayDisplay() {
        // Weekday labels are string resource ids, assigned to the header's child TextViews in
        // order. The counts must match, or an exception is thrown.
        val weekdays = viewModel.calendarManager.getWeekDays()
        val weekDayLayout = binding.weekDayLayout.root as LinearLayout
        if (weekdays.size != weekDayLayout.childCount) {
            throw IllegalStateException("No weekdays-views present")
        }
        for (i in 0 until weekDayLayout.childCount) {
            val view = weekDayLayout.getChildAt(i)
            (view as TextView).text = resources.getString(weekdays[i])
        }
    }

    private fun showBuzz(position: Int, calendarViewModel: BaseCalendarViewModel) {
        // Remove and re-add the decoration so the bubble is drawn at the new target position.
        val recyclerView = binding.recyclerView
        recyclerView.removeItemDecoration(buzzBubble)
        // The position must be set while the decoration is detached, so that re-adding it draws at
        // the new cell.
        buzzBubble.targetPosition = position
        binding.recyclerView.addItemDecoration(buzzBubble)
        // With the flag set, later clicks only hide the bubble for as long as the view model keeps
        // buzzShown true.
        calendarViewModel.buzzShown = true
    }

    private fun toggleBuzz(position: Int, item: CalendarItem) {
        // For example, the first click on a marked cell shows the bubble. A click on an unmarked
        // cell, or any click after the bubble was shown, removes it.
        if (item.isMarked && !viewModel.buzzShown) {
            showBuzz(position, viewModel)
        } else {
            hideVisibleBuzz()
        }
    }

    /**
     * The order matters here. The binding and view model come first, then the optional options
     * layout, the weekday labels and the calendar setup. The bubble is created last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_calendar, container, false
        )
        binding.viewModel = viewModel
        val optionsViewModel = viewModel.calendarOptionsSelector
        if (optionsViewModel != null) {
            val optionsView: ViewStubProxy = binding.optionsView
            val stub = optionsView.viewStub
            // The stub is non-null only until it is inflated. The layout resource must be set
            // before inflate, and the stub binding exists only afterwards.
            if (stub != null) {
                stub.layoutResource = optionsViewModel.layoutId
                stub.inflate()
            }
            val viewBinding = optionsView.binding
            // 85 is the data binding variable id of the options layout.
            viewBinding?.setVariable(85, optionsViewModel)
        }
        setupWeekdayDisplay()
        setupCalendar()
        createBuzzBubble()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Scroll to the selected date after a short delay.
        val handler = Handler()
        // The scroll to the selected date runs on a Handler after SCROLL_TO_POSITION_DELAY, which
        // is 100 ms, once the fragment has started.
        handler.postDelayed({ viewModel.scrollToSelectedDate() }, SCROLL_TO_POSITION_DELAY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A one-shot global layout listener that defers adapter setup until the RecyclerView has been
     * measured.
     */
    internal class CalendarLayoutListener(
        private val recyclerView: DragSelectRecyclerView,
        view: View,
        private val fragment: CalendarFragment
    ) : ViewLayoutListener<View?>(view) {

        override fun onLayout() {
            // Unregistering first keeps the adapter from being reset and resized on every later
            // layout pass.
            removeOnLayoutListener()
            fragment.setupAndSetAdapter(fragment.viewModel)
        }

        private fun removeOnLayoutListener() {
            val observer = recyclerView.viewTreeObserver
            observer.removeOnGlobalLayoutListener(fragment.layoutListener)
        }
    }

    companion object {
        /**
         * This is the bottom spacing passed to GridSpacingItemDecoration, which is applied below
         * the grid when it scrolls.
         */
        private const val ITEM_DECORATION_BOTTOM_SPACING = 100
        private const val SCROLL_TO_POSITION_DELAY = 100L // In milliseconds

        @JvmStatic
        fun newInstance(viewModel: BaseCalendarViewModel): CalendarFragment {
            val fragment = CalendarFragment()
            fragment.addViewModelToBundle(viewModel)
            return fragment
        }

        /*
         * Detects alphabetical currency symbols. The legend only shows the currency symbol when it is a single
         * non-alphabetical character; otherwise a plain dollar sign is used instead.
         */
        private val DISALLOW_SINGLE_CHARACTER_CURRENCY_SYMBOLS_REGEX = Pattern.compile("[a-zA-Z]")

        @JvmStatic
        fun showColorCodedLegend(legendView: View, enabled: Boolean?) {
            // A null or false flag hides the legend with GONE, so it takes no space.
            if (enabled == true) {
                val context = legendView.context
                var popupTitleCurrencySymbol = PreferenceAccess.getCurrencySymbol()
                // For example, "€" is kept. "kr" has two characters and "R" is a single letter, so
                // both fall back to the dollar sign. An empty symbol passes both checks and is
                // used as is.
                if (popupTitleCurrencySymbol.length > 1 ||
                    DISALLOW_SINGLE_CHARACTER_CURRENCY_SYMBOLS_REGEX.matcher(
                            popupTitleCurrencySymbol
                        ).matches()
                ) {
                    popupTitleCurrencySymbol = context.getString(R.string.one_dollar_sign)
                }
                // Each legend cell formats its own price-scale string with the chosen symbol.
                updateLegendCellText(
                    legendView.findViewById(R.id.redLegend),
                    R.string.calendar_price_scale_red,
                    popupTitleCurrencySymbol
                )
                updateLegendCellText(
                    legendView.findViewById(R.id.yellowLegend),
                    R.string.calendar_price_scale_yellow,
                    popupTitleCurrencySymbol
                )
                updateLegendCellText(
                    legendView.findViewById(R.id.greenLegend),
                    R.string.calendar_price_scale_green,
                    popupTitleCurrencySymbol
                )
                // The transition is started only when the legend has a parent. It begins before
                // the visibility change, so that change animates.
                val parentView = legendView.parent
                if (parentView != null) {
                    // Animate the legend and the weekday row together when the legend appears.
                    val parent = parentView as ViewGroup
                    val transitionSet = TransitionSet()
                    transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
                    transitionSet.addTransition(ChangeBounds())
                    transitionSet.addTransition(
                        Fade(Fade.IN)
                    )
                    // The weekday row is a target too, so it slides in step as the legend pushes
                    // it down.
                    transitionSet.addTarget(legendView)
                    transitionSet.addTarget(parent.findViewById<View>(R.id.weekDayLayout))
                    TransitionManager.beginDelayedTransition(parent, transitionSet)
                }
                legendView.visibility = View.VISIBLE
            } else {
                legendView.visibility = View.GONE
            }
        }

        /**
         * Fills the cell's format string with the currency symbol as its single argument.
         */
        private fun updateLegendCellText(legendCell: TextView, cellTextRes: Int, currencySymbol: String) {
            val context = legendCell.context
            legendCell.text = context.getString(cellTextRes, currencySymbol)
        }
    }
}
