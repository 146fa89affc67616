/*
 * Base for the directory list screens. It finds the shared loading, failure, all-filtered and list
 * views and shows at most one of them, based on the subclass's load state and filtered items.
 * Subclasses supply those through the two abstract methods and call updateViewVisibilities after
 * each change. Tapping the failure view asks the host activity to reload airlines and airports.
 */
package com.pelratra.android.directory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public abstract class DirectoryListFragment extends BaseFragment {

    protected RecyclerView recycler;

    private View loading;
    private View failure;
    private TextView allFiltered;

    protected DirectoryActivity getDirectoryActivity() {
        return ContextUtils.castContextTo(getActivity(), DirectoryActivity.class);
    }

    private void loadAirlinesAndAirports() {
        DirectoryActivity activity = getDirectoryActivity();
        if (activity != null) {
            activity.loadAirlinesAndAirports();
        }
    }

    /**
     * Each view is tied to a separate condition, so at most one is visible. For example, RECEIVED
     * with zero filtered items shows only allFiltered, while NOT_YET_REQUESTED hides all four.
     * Needs onViewCreated to have run.
     */
    protected final void updateViewVisibilities() {
        LoadState loadState = getItemsLoadState();
        boolean adapterEmpty = getFilteredItems().isEmpty();

        loading.setVisibility(loadState == LoadState.REQUESTED ? View.VISIBLE : View.GONE);
        failure.setVisibility(loadState == LoadState.FAILED ? View.VISIBLE : View.GONE);
        allFiltered.setVisibility(loadState == LoadState.RECEIVED && adapterEmpty ? View.VISIBLE : View.GONE);
        recycler.setVisibility(loadState == LoadState.RECEIVED && !adapterEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loading = findViewById(R.id.loading);
        failure = findViewById(R.id.failure);
        // The whole failure view acts as a retry.
        failure.setOnClickListener((clickedView) -> loadAirlinesAndAirports());
        TextView failureSubtitle = (TextView) failure.findViewById(R.id.subtitle);
        ViewUtils.applyUnderlineSpan(failureSubtitle);
        allFiltered = (TextView) view.findViewById(R.id.allFiltered);

        recycler = (RecyclerView) findViewById(R.id.list);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The layout manager and decoration are attached once per created view; subclasses add the
        // adapter after this.
        recycler.addItemDecoration(new SectionHeaderDecoration(view.getContext()));
    }

    protected abstract LoadState getItemsLoadState();

    protected abstract List<?> getFilteredItems();
}
