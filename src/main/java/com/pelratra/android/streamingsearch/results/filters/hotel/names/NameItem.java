package com.pelratra.android.streamingsearch.results.filters.hotel.names;

import com.pelratra.android.core.functions.PendingAction;

/**
 * One chosen hotel or chain name in the names filter, with the action that removes it from the
 * filter.
 */
public class NameItem {

    private final String label;
    private final PendingAction removeAction;

    public NameItem(String label, PendingAction removeAction) {
        this.label = label;
        this.removeAction = removeAction;
    }

    public String getLabel() {
        return label;
    }

    public PendingAction getRemoveAction() {
        return removeAction;
    }
}
