/*
 * Base for the directory list screens: once the view exists it wires a loading view, a tappable
 * failure view, an all-filtered message and a list. Subclasses report their load state and
 * filtered items so that updateViewVisibilities can show the one view that matches. Tapping the
 * failure view asks the hosting directory activity to load airlines and airports again.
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

public abstract class AbstractDirectoryFragment extends BaseFragment {

    private View loading;
    private View failure;
    private TextView allFiltered;
    protected RecyclerView recycler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loading = findViewById(R.id.loading);

        failure = findViewById(R.id.failure);
        // The whole failure view is the retry target, not just its subtitle.
        failure.setOnClickListener(this::onRetryClicked);

        TextView failureSubtitle = failure.findViewById(R.id.subtitle);
        ViewUtils.applyUnderlineSpan(failureSubtitle);

        allFiltered = view.findViewById(R.id.allFiltered);
        recycler = findViewById(R.id.list);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The decoration casts the list's adapter to SectionedItems, so every subclass must attach
        // an adapter that implements it.
        recycler.addItemDecoration(new SectionHeaderDecoration(view.getContext()));
    }

    /**
     * Needs onViewCreated to have run, since it reads the views found there. At most one view is
     * shown: REQUESTED shows loading, FAILED shows failure, and RECEIVED shows the list, or the
     * all-filtered text when no item passes the filter; any other state hides all four.
     */
    protected final void updateViewVisibilities() {
        LoadState loadState = getItemsLoadState();
        boolean areAllFiltered = getFilteredItems().isEmpty();

        loading.setVisibility(loadState == LoadState.REQUESTED ? View.VISIBLE : View.GONE);
        failure.setVisibility(loadState == LoadState.FAILED ? View.VISIBLE : View.GONE);
        allFiltered.setVisibility(loadState == LoadState.RECEIVED && areAllFiltered ? View.VISIBLE : View.GONE);
        recycler.setVisibility(loadState == LoadState.RECEIVED && !areAllFiltered ? View.VISIBLE : View.GONE);
    }

    protected abstract LoadState getItemsLoadState();

    protected abstract List<?> getFilteredItems();

    private void onRetryClicked(View failure) {
        loadAirlinesAndAirports();
    }

    private void loadAirlinesAndAirports() {
        DirectoryBaseActivity directoryActivity = getDirectoryActivity();
        if (directoryActivity != null) {
            directoryActivity.loadAirlinesAndAirports();
        }
    }

    protected DirectoryActivity getDirectoryActivity() {
        return ContextUtils.castContextTo(getActivity(), DirectoryActivity.class);
    }

}
