/*
 * Shows the hotel-name filter as a list of picked names, each with a remove control, plus an add
 * button that opens the Smarty picker. A picked result comes back through onActivityResult and
 * goes to the view model's addSmartyName. The view model publishes the name list through LiveData,
 * and setupObservers forwards each new list to NamesAdapter. A row's remove click calls back into
 * the view model through its NameItem, so the list only changes by way of the model.
 * setupObservers reads the adapter and filtersLayout created in onCreateView, so it needs to run
 * after onCreateView.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.names;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.streamingsearch.results.filters.hotel.BaseHotelFilterFragment;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class HotelNamesFilterFragment extends BaseHotelFilterFragment<HotelNamesFilterViewModel> implements TrackableFilter {
    /**
     * Created in onCreateView; setupObservers captures it, so a new adapter made later would not
     * receive name updates.
     */
    private NamesAdapter adapter;
    /**
     * Container whose visibility is handed to the base class's visibility observer in
     * setupObservers.
     */
    private ViewGroup filtersLayout;

    /**
     * Holds the label and remove views of one row, looked up once when the row is inflated.
     */
    private static class NameViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private final View remove;

        private NameViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.label);
            this.remove = view.findViewById(R.id.remove);
        }

        /**
         * The click listener is replaced on every bind, so a recycled row always removes the item
         * it currently shows, not one it showed earlier.
         */
        private void bindTo(final NameItem nameItem) {
            this.label.setText(nameItem.getLabel());
            this.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    nameItem.getRemoveAction().call();
                }
            });
        }
    }

    /**
     * Keeps its own list, filled from each LiveData emission, so later changes to the emitted list
     * do not reach the adapter.
     */
    private static class NamesAdapter extends RecyclerView.Adapter<NameViewHolder> {
        private final List<NameItem> dataObjects;

        private NamesAdapter() {
            this.dataObjects = new ArrayList();
        }

        /**
         * A null list is treated as empty, which clears every row. notifyDataSetChanged redraws
         * the whole list rather than animating single changes.
         */
        private void onNamesUpdated(List<NameItem> list) {
            this.dataObjects.clear();
            if (list != null) {
                this.dataObjects.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.dataObjects.size();
        }

        @Override
        public void onBindViewHolder(NameViewHolder holder, int position) {
            holder.bindTo(this.dataObjects.get(position));
        }

        @Override
        public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to its parent itself.
            return new NameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_search_filters_namesfragment_option, parent, false));
        }
    }

    /**
     * Builds the picker intent for the HOTEL_NAMES_AND_BRANDS kind and passes the model's ctids
     * from the latest filter data, so suggestions can be narrowed to the searched cities. The
     * request code is the same resource integer that onActivityResult checks.
     */
    private void launchSmartyPicker(View view) {
        startActivityForResult(new SmartyIntentBuilder(getActivity()).setSmartyKind(SmartyKind.HOTEL_NAMES_AND_BRANDS).setSmartyHint(R.string.SMARTY_HOTEL_NAMES_BRANDS_HINT_NEW).setCityIds(this.model.getCtids()).setVestigoDataBundle(KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFilterHotelNameBrands()).build(), getResources().getInteger(R.integer.REQUEST_SMARTY_SOURCE));
    }

    @Override
    protected Class<HotelNamesFilterViewModel> getModelClass() {
        return HotelNamesFilterViewModel.class;
    }

    @Override
    public int getTitleResId() {
        // The title switches between the property and hotel wording based on the
        // Feature_Stay_Renaming flag from AppConfig.
        return KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.FILTERS_PROPERTY_NAME_TITLE_NEW : R.string.FILTERS_HOTEL_NAME_TITLE_NEW;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for this picker's request code with RESULT_OK is applied. A cancelled pick
        // leaves the filter unchanged.
        if (requestCode == getResources().getInteger(R.integer.REQUEST_SMARTY_SOURCE) && resultCode == Activity.RESULT_OK) {
            this.model.addSmartyName(SmartyResultUtils.getSmartyItem(data));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hotel_search_filters_namesfragment, container, false);
        this.filtersLayout = (ViewGroup) root.findViewById(R.id.filtersLayout);
        View addButton = root.findViewById(R.id.add);
        this.adapter = new NamesAdapter();
        ((RecyclerView) root.findViewById(R.id.names)).setAdapter(this.adapter);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HotelNamesFilterFragment.this.launchSmartyPicker(view);
            }
        });
        // The null check lets a layout leave out the hint view without crashing.
        TextView textView = (TextView) root.findViewById(R.id.smartyStayNamesHint);
        if (textView != null) {
            textView.setText(KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.SMARTY_PROPERTY_NAMES_BRANDS_HINT : R.string.SMARTY_HOTEL_NAMES_BRANDS_HINT_NEW);
        }
        return root;
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        addVisibilityObserver(this.filtersLayout);
        // The observer captures this local, so it keeps the adapter that exists when observing
        // starts.
        final NamesAdapter adapter = this.adapter;
        // With the fragment as lifecycle owner, LiveData delivers lists only while the fragment is
        // started and drops the observer when it is destroyed.
        this.model.getNamesLiveData().observe(this, new Observer<List<NameItem>>() {
            @Override
            public final void onChanged(List<NameItem> list) {
                adapter.onNamesUpdated(list);
            }
        });
    }

    @Override
    public String getTrackingLabel() {
        // Fixed label this filter reports through TrackableFilter.
        return "Hotel Name";
    }
}
