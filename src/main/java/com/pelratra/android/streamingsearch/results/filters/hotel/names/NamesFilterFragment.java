/*
 * Lets the user build a list of hotel names or brands to filter by. A tap on the add view opens a
 * picker for hotel names and brands, limited to the model's city ids, and a successful pick is
 * added to NamesFilterViewModel. The model's list of NameFilterItem objects is observed and copied
 * into a RecyclerView adapter. Each row shows a label and a remove control that runs that item's
 * own remove action. Observers must be set up after onCreateView, because they use the layout and
 * adapter created there.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.names;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultExtractor;
import com.pelratra.android.streamingsearch.results.filters.hotel.AbsFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class NamesFilterFragment extends AbsFilterFragment<NamesFilterViewModel> implements TrackableFilter {

    private ViewGroup filtersLayout;
    private NameOptionAdapter adapter;

    @Override
    protected Class<NamesFilterViewModel> getModelClass() {
        return NamesFilterViewModel.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the picker request code adds an item; cancelled picks and results
        // for other request codes are ignored.
        if (requestCode == getResources().getInteger(R.integer.REQUEST_SMARTY_SOURCE) && resultCode == Activity.RESULT_OK) {
            model.addSmartyItem(SmartyResultExtractor.getSmartyItem(data));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotel_search_filters_namesfragment, container, false);
        filtersLayout = (ViewGroup) view.findViewById(R.id.filtersLayout);
        final View remove = view.findViewById(R.id.add);
        adapter = new NameOptionAdapter();
        RecyclerView names = (RecyclerView) view.findViewById(R.id.names);
        names.setAdapter(adapter);
        // The same integer resource is the request code here and the value checked in
        // onActivityResult, so the two must keep matching.
        remove.setOnClickListener(v -> startActivityForResult(new SmartyIntentBuilder(getActivity())
                .setSmartyKind(SmartyKind.HOTEL_NAMES_AND_BRANDS)
                .setSmartyHint(R.string.SMARTY_HOTEL_NAMES_BRANDS_HINT_NEW)
                .setCityIds(model.getCtids())
                .setVestigoDataBundle(KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFilterHotelNameBrands())
                .build(), getResources().getInteger(R.integer.REQUEST_SMARTY_SOURCE)));
        return view;
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        addVisibilityObserver(filtersLayout);
        // adapter::onNamesUpdated reads adapter when this line runs, so a null adapter here would
        // throw; each emitted list replaces the adapter's whole contents.
        model.getNameFilterItems().observe(this, adapter::onNamesUpdated);
    }

    @Override
    public int getTitleResId() {
        return R.string.FILTERS_HOTEL_NAME_TITLE_NEW;
    }

    @Override
    public String getTrackingLabel() {
        return "Hotel Name";
    }

    private static class NameOptionAdapter extends RecyclerView.Adapter<NamesFilterFragment.NameOptionViewHolder> {

        /**
         * Holds its own list of the references last received, so later changes to the model's list
         * object do not alter the rows until onNamesUpdated runs again.
         */
        private final List<NameFilterItem> dataObjects = new ArrayList<>();

        /**
         * A null list clears all rows instead of failing, and notifyDataSetChanged redraws every
         * row because no per-item diff is computed.
         */
        private void onNamesUpdated(List<NameFilterItem> nameFilterItems) {
            dataObjects.clear();
            if (nameFilterItems != null) {
                dataObjects.addAll(nameFilterItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dataObjects.size();
        }

        @Override
        public void onBindViewHolder(NamesFilterFragment.NameOptionViewHolder holder, int position) {
            holder.bindTo(dataObjects.get(position));
        }

        @Override
        public NamesFilterFragment.NameOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.hotel_search_filters_namesfragment_option, parent, false);
            return new NamesFilterFragment.NameOptionViewHolder(view);
        }
    }

    private static class NameOptionViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private final View remove;

        private NameOptionViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.label);
            this.remove = itemView.findViewById(R.id.remove);
        }

        private void bindTo(NameFilterItem dataObject) {
            label.setText(dataObject.getLabel());
            // Setting the listener on every bind replaces the one from the previous item, so a
            // recycled row removes the item it currently shows.
            remove.setOnClickListener(v -> dataObject.getRemoveAction().call());
        }
    }

}
