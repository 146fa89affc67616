/*
 * Shared fragment for filters made of selectable options, shown in a RecyclerView whose first row
 * holds select-all and select-none buttons. onCreateView builds the adapter and finds the layout,
 * and setupObservers, run later from onActivityCreated, subscribes to the model so each new
 * options list rebuilds the rows. Clicks change no state here; they call actions held by the view
 * models, and the model's next options list redraws the rows. Subclasses only name their model
 * class, title and tracking label.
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

import com.pelratra.android.adapters.AdapterDelegate;
import com.pelratra.android.adapters.BaseDelegateAdapter;
import com.pelratra.android.adapters.DelegateManager;
import com.pelratra.android.adapters.ViewHolderBinder;
import com.pelratra.android.search.hotel.filters.ButtonsViewModel;
import com.pelratra.android.search.hotel.filters.OptionFilterViewModel;
import com.pelratra.android.search.hotel.filters.OptionViewModel;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsOptionFilterSetFragment<MODEL extends OptionFilterViewModel> extends AbsFilterFragment<MODEL> implements TrackableFilter {

    private static class OptionViewHolder extends RecyclerView.ViewHolder implements ViewHolderBinder<OptionViewModel> {
        private final CompoundButton checkbox;
        private final TextView label;
        private final TextView price;

        public OptionViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            price = itemView.findViewById(R.id.price);
            checkbox = itemView.findViewById(R.id.checkbox);
        }

        @Override
        public void bindTo(OptionViewModel viewModel) {
            label.setText(viewModel.getLabel());

            price.setText(viewModel.getPrice());
            checkbox.setChecked(viewModel.isSelected());
            checkbox.setEnabled(viewModel.isEnabled());
            // Both branches set text colour and click listener because holders are recycled: a row
            // rebound from enabled to disabled must lose the earlier listener and black text.
            if (!viewModel.isEnabled()) {
                label.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_darkgray));
                itemView.setOnClickListener(null);
            }
            if (viewModel.isEnabled()) {
                label.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_black));
                // A click anywhere on an enabled row runs the option's select action; the checkbox
                // shows isSelected from the next bind.
                itemView.setOnClickListener((View v) -> viewModel.getSelectAction().call());
            }
        }
    }

    private static class ButtonsViewHolder extends RecyclerView.ViewHolder implements ViewHolderBinder<ButtonsViewModel> {
        private final TextView all;
        private final TextView none;

        public ButtonsViewHolder(View itemView) {
            super(itemView);
            all = itemView.findViewById(R.id.all);
            none = itemView.findViewById(R.id.none);
        }

        @Override
        public void bindTo(ButtonsViewModel viewModel) {
            all.setText(viewModel.getAllLabel());
            none.setText(viewModel.getNoneLabel());
            all.setOnClickListener((View v) -> viewModel.getSelectAllAction().call());
            none.setOnClickListener((View v) -> viewModel.getSelectNoneAction().call());
        }
    }

    private static class OptionAdapterDelegate extends AdapterDelegate<OptionViewModel, OptionViewHolder> {
        private OptionAdapterDelegate() {
            // Each delegate pairs a row layout and a model class with the holder constructor used
            // to build that row.
            super(R.layout.hotel_search_filters_optionsfragment_option, OptionViewModel.class, OptionViewHolder::new);
        }
    }

    private static class ButtonsAdapterDelegate extends AdapterDelegate<ButtonsViewModel, ButtonsViewHolder> {
        private ButtonsAdapterDelegate() {
            super(R.layout.hotel_search_filters_optionsfragment_buttons, ButtonsViewModel.class, ButtonsViewHolder::new);
        }
    }

    private static final class FilterAdapter extends BaseDelegateAdapter<Object> {
        private void onOptionsUpdate(@Nullable ButtonsViewModel buttonsViewModel, @Nullable List<OptionViewModel> options) {
            // Rows are rebuilt from scratch: with three options the list is the buttons model at
            // position 0, then the options at 1 to 3; with null or empty options it stays empty,
            // so even the buttons row disappears.
            dataObjects.clear();
            if (options != null && !options.isEmpty()) {
                dataObjects.add(buttonsViewModel);
                dataObjects.addAll(options);
            }
            // A full refresh rather than per-item changes, since every row may have been replaced.
            notifyDataSetChanged();
        }

        private FilterAdapter() {
            manager = new DelegateManager<>();
            manager.addDelegate(new ButtonsAdapterDelegate());
            manager.addDelegate(new OptionAdapterDelegate());
            dataObjects = new ArrayList<>();
        }
    }

    private ViewGroup filtersLayout;

    private FilterAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotel_search_filters_optionsfragment, container, false);
        filtersLayout = view.findViewById(R.id.filtersLayout);
        adapter = new FilterAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.options);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        // filtersLayout and adapter are set in onCreateView, which runs before onActivityCreated
        // calls this method.
        addVisibilityObserver(filtersLayout);
        // The buttons model is fetched from the model on each update rather than cached, and
        // paired with the new options list.
        model.getOptionsLiveData().observe(this, optionsViewModels ->
                adapter.onOptionsUpdate(model.getButtonsViewModel(), optionsViewModels));
    }

    /**
     * Re-declared abstract so each concrete filter must give its own label.
     */
    @Override
    public abstract String getTrackingLabel();
}
