/*
 * Shows the hotel price filter from a HotelPriceViewModel and sends the user's choices back
 * through the model's actions. updateUi sets visibility, configures the slider and graph, and
 * wires the slider and reset listeners. It also subscribes to the price modes, which fill the
 * spinner when they arrive. The slider works on indices into the model's price values. The labels
 * show the value at each clamped index, and on release the two clamped indices go to the price
 * range action. The subscription is replaced on every update and disposed when the view leaves the
 * window.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.price;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.serverproperties.ServerHotelPriceMode;
import com.pelratra.android.streamingsearch.results.filters.PriceGraphLayout;
import com.pelratra.android.swoodoo.R;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Exposed hotel price section: a price-mode spinner, min and max labels, a range slider with graph,
 * an optional average and a reset button.
 */
public class HotelPriceExposedFilterLayout extends LinearLayout {

    private final Spinner priceModeSpinner;
    private final TextView averagePrice;
    private final TextView minimumPrice;
    private final TextView maximumPrice;
    private final HorizontalSlider slider;
    private final PriceGraphLayout graphLayout;
    private final View reset;

    /**
     * Only the latest subscription is kept; each update and each detach dispose the previous one.
     */
    private Disposable priceModesSubscription;

    public HotelPriceExposedFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.streamingsearch_hotels_filters_exposed_price_layout, this);

        priceModeSpinner = findViewById(R.id.priceModeSpinner);
        averagePrice = findViewById(R.id.averagePrice);
        reset = findViewById(R.id.reset);
        minimumPrice = findViewById(R.id.minimumPrice);
        maximumPrice = findViewById(R.id.maximumPrice);
        graphLayout = findViewById(R.id.graph);
        slider = findViewById(R.id.slider);
    }

    /**
     * A hidden model hides the whole section. Without a price range only the price modes and the
     * reset button are shown.
     */
    public void updateUi(HotelPriceViewModel viewModel) {
        if (viewModel == null || !viewModel.isVisible()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        final List<Integer> values = viewModel.getPriceValues();
        // A range needs both default bounds and at least one price value, so the label update in
        // this branch runs on a non-empty list.
        final boolean hasRange = viewModel.getDefaultMinimum() != null && viewModel.getDefaultMaximum() != null && !values.isEmpty();
        int rangeVisibility = hasRange ? VISIBLE : GONE;
        minimumPrice.setVisibility(rangeVisibility);
        maximumPrice.setVisibility(rangeVisibility);
        slider.setVisibility(rangeVisibility);
        graphLayout.setVisibility(rangeVisibility);
        // Hidden first and shown again only when this model has an average, so an average from an
        // earlier model is not left on screen.
        averagePrice.setVisibility(GONE);

        if (hasRange) {
            // Slider positions are indices into the price values, not amounts.
            slider.setMinValue(viewModel.getDefaultMinimum());
            slider.setMaxValue(viewModel.getDefaultMaximum());
            slider.setSelectedMinValue(viewModel.getSelectedMinimum());
            slider.setSelectedMaxValue(viewModel.getSelectedMaximum());
            slider.setEnabled(viewModel.isEnabled());
            minimumPrice.setEnabled(viewModel.isEnabled());
            maximumPrice.setEnabled(viewModel.isEnabled());

            // For the graph, the dynamic price filter's range counts take precedence over the
            // model's own counts.
            List<Integer> counts = viewModel.getDynamicPriceFilter() != null
                    ? viewModel.getDynamicPriceFilter().getPriceRangesCount()
                    : viewModel.getPriceCounts();
            graphLayout.configure(counts, slider, viewModel.isEnabled());

            // Labels and graph follow the thumbs while they are dragged; the model hears of the
            // range only on release, in SliderTouchListener.
            slider.setOnProgressChangeListener(s -> {
                updatePriceLabels(viewModel);
                graphLayout.onSliderProgressChanged(s.getSelectedMinValue(), s.getSelectedMaxValue());
            });
            slider.setOnTouchListener(new SliderTouchListener(viewModel));
            updatePriceLabels(viewModel);

            if (viewModel.getAveragePrice() != null) {
                averagePrice.setText(getContext().getString(R.string.FILTERS_AVERAGE_PRICE_LABEL, viewModel.formatPrice(viewModel.getAveragePrice())));
                averagePrice.setVisibility(VISIBLE);
            }
        }

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as the
        // filter turns on and off.
        reset.setVisibility(viewModel.isActive() ? VISIBLE : INVISIBLE);
        reset.setOnClickListener(v -> viewModel.getResetAction().call());

        // Runs even without a range, so the price modes are offered either way.
        updatePriceModes(viewModel);
    }

    /**
     * The modes may still be loading, so the spinner is filled when they arrive. The stored
     * option is preselected, and only a different choice is passed on.
     */
    private void updatePriceModes(HotelPriceViewModel viewModel) {
        if (priceModesSubscription != null) {
            priceModesSubscription.dispose();
        }
        // If loading the modes fails, the spinner is hidden.
        priceModesSubscription = viewModel.getPriceModes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(modes -> {
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.price_options_spinner_selected_item, R.id.title);
                    adapter.setDropDownViewResource(R.layout.price_options_dropdown_item);
                    // Stays at 0, the first mode, when no mode matches the stored option.
                    int selectedPosition = 0;
                    for (int i = 0; i < modes.size(); i++) {
                        adapter.add(modes.get(i).getDisplayName());
                        if (modes.get(i).getPriceOption() == viewModel.getSelectedPriceOption()) {
                            selectedPosition = i;
                        }
                    }
                    // The listener is removed while the adapter and the selection are set, so this
                    // programmatic selection does not reach the model; the new listener is
                    // attached only afterwards.
                    priceModeSpinner.setOnItemSelectedListener(null);
                    priceModeSpinner.setAdapter(adapter);
                    priceModeSpinner.setSelection(selectedPosition, false);
                    priceModeSpinner.setOnItemSelectedListener(new PriceModeListener(modes, viewModel));
                    priceModeSpinner.setVisibility(VISIBLE);
                }, error -> priceModeSpinner.setVisibility(GONE));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing here stops a late emission from filling the spinner after the view has left
        // the window.
        if (priceModesSubscription != null) {
            priceModesSubscription.dispose();
        }
        super.onDetachedFromWindow();
    }

    private void updatePriceLabels(HotelPriceViewModel viewModel) {
        List<Integer> values = viewModel.getPriceValues();
        // Example: with 5 values and the thumbs at 1 and 3, the labels show the formatted values
        // at indices 1 and 3.
        minimumPrice.setText(viewModel.formatPrice(values.get(clamp(slider.getSelectedMinValue(), values.size()))));
        maximumPrice.setText(viewModel.formatPrice(values.get(clamp(slider.getSelectedMaxValue(), values.size()))));
    }

    /**
     * Clamps the slider index into 0..size-1. For example, with 10 values, 12 becomes 9 and -1
     * becomes 0.
     */
    private static int clamp(int index, int size) {
        return index < 0 ? 0 : index >= size ? size - 1 : index;
    }

    /**
     * Created anew on each updateUi, so it holds the model of that update.
     */
    private class SliderTouchListener implements View.OnTouchListener {
        private final HotelPriceViewModel viewModel;

        SliderTouchListener(HotelPriceViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the thumb is dragged no ancestor may intercept, so vertical scrolling cannot
            // steal the gesture. The selection is reported on UP, maximum first.
            ViewParent parent = getParent();
            // UP returns true, so the slider's own touch handling does not receive the release;
            // every other action returns false and reaches the slider.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    // Indices are clamped against the current value count, so a thumb past the end
                    // reports the last index.
                    int size = viewModel.getPriceValues().size();
                    viewModel.getPriceRangeAction().call(clamp(slider.getSelectedMaxValue(), size), clamp(slider.getSelectedMinValue(), size));
                    return true;
            }
            return false;
        }
    }

    private class PriceModeListener implements AdapterView.OnItemSelectedListener {
        private final List<ServerHotelPriceMode> modes;
        private final HotelPriceViewModel viewModel;

        PriceModeListener(List<ServerHotelPriceMode> modes, HotelPriceViewModel viewModel) {
            this.modes = modes;
            this.viewModel = viewModel;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Positions match the modes list because the adapter was filled from that list in the
            // same order.
            ServerHotelPriceMode mode = modes.get(position);
            // A mode without a price option, or the one already stored, is ignored, so reselecting
            // the current mode does nothing.
            if (mode.getPriceOption() != null && mode.getPriceOption() != viewModel.getSelectedPriceOption()) {
                // The graph starts animating before the model is asked to switch.
                graphLayout.animateGraph();
                viewModel.getPriceOptionAction().call(mode.getPriceOption());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // ignore
        }
    }
}
