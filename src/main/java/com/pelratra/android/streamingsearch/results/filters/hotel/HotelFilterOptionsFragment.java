/*
 * Base fragment for hotel filters that show a checkable list of options. onCreateView inflates the
 * layout and attaches an OptionsAdapter to the RecyclerView. Each time the model's options
 * LiveData emits, setupObservers' observer rebuilds the list as one select-all/none buttons row
 * followed by the option rows. Taps call actions held by the view models, so selection state lives
 * in the model, not in the views. setupObservers reads filtersLayout and adapter, so it relies on
 * onCreateView having run first.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.core.decoration.DividerItemDecoration2;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.hotels.filters.viewmodel.BaseOptionsFilterViewModel;
import com.pelratra.android.hotels.filters.viewmodel.SelectAllNoneOptions;
import com.pelratra.android.hotels.filters.viewmodel.SelectableHotelOption;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HotelFilterOptionsFragment<MODEL extends BaseOptionsFilterViewModel>
        extends BaseHotelFilterFragment<MODEL> implements TrackableFilter {

    /**
     * Row with the select-all and select-none buttons. Its labels and click actions all come from
     * the bound SelectAllNoneOptions.
     */
    private static class ButtonsViewHolder extends RecyclerView.ViewHolder implements Bindable<SelectAllNoneOptions> {

        private final TextView all;
        private final TextView none;

        ButtonsViewHolder(View itemView) {
            super(itemView);
            all = itemView.findViewById(R.id.all);
            none = itemView.findViewById(R.id.none);
        }

        @Override
        public void bindTo(SelectAllNoneOptions options) {
            all.setText(options.getAllLabel());
            none.setText(options.getNoneLabel());
            // Listeners are replaced on every bind, so a recycled row always calls the actions of
            // the latest options object.
            all.setOnClickListener(view -> options.getSelectAllAction().call());
            none.setOnClickListener(view -> options.getSelectNoneAction().call());
        }
    }

    private static class OptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView label;
        private final TextView itemId;
        private final TextView price;
        private final CompoundButton checkbox;

        OptionViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            itemId = itemView.findViewById(R.id.itemId);
            price = itemView.findViewById(R.id.price);
            checkbox = itemView.findViewById(R.id.checkbox);
        }

        /**
         * Every view is set on each bind because holders are recycled. The label color and the row
         * listener are set on both branches, so nothing carries over from an earlier row.
         */
        void bind(SelectableHotelOption option, boolean idVisible) {
            label.setText(option.getLabel());

            itemId.setText(option.getId());
            itemId.setContentDescription(option.getId());
            // The id shows only when both conditions hold. For example, with idVisible true but an
            // empty id, the view stays hidden.
            ViewUtils.setVisibility(itemId, idVisible && !StringUtils.isEmpty(option.getId()));

            price.setText(option.getPrice());

            checkbox.setChecked(option.isSelected());
            checkbox.setEnabled(option.isEnabled());

            // A disabled option gets a gray label and no row click. Its checkbox is disabled as
            // well.
            if (!option.isEnabled()) {
                label.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_darkgray));
                itemView.setOnClickListener(null);
            }

            // For an enabled option, a tap anywhere on the row calls its select action. The
            // checkbox only reflects isSelected once the model emits again and the row is rebound.
            if (option.isEnabled()) {
                label.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_black));
                itemView.setOnClickListener(v -> option.getSelectAction().call());
            }
        }
    }

    private static class ButtonsDelegate extends AbstractViewHolderDelegate<SelectAllNoneOptions, ButtonsViewHolder> {
        ButtonsDelegate() {
            super(R.layout.hotel_search_filters_optionsfragment_buttons, SelectAllNoneOptions.class, ButtonsViewHolder::new);
        }
    }

    /**
     * idVisible is fixed when the delegate is built. Its value only changes when onCreateView
     * creates a new adapter.
     */
    private static class OptionDelegate extends AdapterDelegate2<SelectableHotelOption, OptionViewHolder> {

        private final boolean idVisible;

        OptionDelegate(boolean idVisible) {
            super(R.layout.hotel_search_filters_optionsfragment_option, SelectableHotelOption.class);
            this.idVisible = idVisible;
        }

        @Override
        public OptionViewHolder createViewHolder(View view) {
            return new OptionViewHolder(view);
        }

        @Override
        protected final void onBindViewHolder(OptionViewHolder holder, SelectableHotelOption data) {
            holder.bind(data, idVisible);
        }
    }

    private static final class OptionsAdapter extends BaseDataAdapter<Object> {

        /**
         * A null or empty list leaves no rows at all, not even the buttons. Otherwise the buttons
         * sit at position 0 with the options after them in order, so three options give four rows.
         * notifyDataSetChanged is used because the whole list is replaced.
         */
        private void onOptionsUpdate(SelectAllNoneOptions options, List<SelectableHotelOption> items) {
            dataObjects.clear();
            if (items != null && !items.isEmpty()) {
                dataObjects.add(options);
                dataObjects.addAll(items);
            }
            notifyDataSetChanged();
        }

        OptionsAdapter(boolean canShowIdsInDebugMode) {
            // option ids are shown only in debug mode and only when the fragment allows it
            final boolean idVisible = canShowIdsInDebugMode && org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugMode();
            // Each row's delegate is chosen by the data object's class: SelectAllNoneOptions maps
            // to the buttons row, and SelectableHotelOption maps to an option row.
            manager = new DelegateManager<>();
            manager.addDelegate(new ButtonsDelegate());
            manager.addDelegate(new OptionDelegate(idVisible));
            dataObjects = new ArrayList<>();
        }
    }

    /**
     * Container whose visibility is driven by the observer added in setupObservers.
     */
    private ViewGroup filtersLayout;
    private OptionsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotel_search_filters_optionsfragment, container, false);

        filtersLayout = view.findViewById(R.id.filtersLayout);

        adapter = new OptionsAdapter(isIdVisibleInDebugMode());
        RecyclerView optionsView = view.findViewById(R.id.options);
        optionsView.setAdapter(adapter);
        optionsView.addItemDecoration(new DividerItemDecoration2(getContext(), R.drawable.divider_1dp, true, true));

        return view;
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();

        addVisibilityObserver(filtersLayout);

        // The observer is tied to this fragment's lifecycle, so updates only arrive while it is
        // active.
        model.getOptionsLiveData().observe(this, this::updateOptions);
    }

    private void updateOptions(final List<SelectableHotelOption> options) {
        // The buttons view model is fetched again on every update and placed at the top of the
        // list.
        adapter.onOptionsUpdate(model.getButtonsViewModel(), options);
    }

    /**
     * Defaults to hiding ids. When a subclass overrides this to return true, ids still show only
     * in debug mode.
     */
    protected boolean isIdVisibleInDebugMode() {
        return false;
    }

    /**
     * Kept abstract here, so each concrete filter must supply its own tracking label.
     */
    @Override
    public abstract String getTrackingLabel();
}
