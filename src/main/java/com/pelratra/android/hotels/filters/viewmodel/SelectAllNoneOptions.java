/*
 * Holds the labels and actions for a pair of select-all and select-none controls. Equality and
 * hashing use only the two labels, so instances with the same text compare equal even when their
 * actions differ.
 */
package com.pelratra.android.hotels.filters.viewmodel;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

public class SelectAllNoneOptions {

    private final String allLabel;
    private final String noneLabel;

    private final PendingAction selectAllAction;
    private final PendingAction selectNoneAction;

    public SelectAllNoneOptions(String allLabel, String noneLabel, PendingAction selectAllAction, PendingAction selectNoneAction) {
        this.allLabel = allLabel;
        this.noneLabel = noneLabel;
        this.selectAllAction = selectAllAction;
        this.selectNoneAction = selectNoneAction;
    }

    public String getAllLabel() {
        return allLabel;
    }

    public String getNoneLabel() {
        return noneLabel;
    }

    public PendingAction getSelectAllAction() {
        return selectAllAction;
    }

    public PendingAction getSelectNoneAction() {
        return selectNoneAction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SelectAllNoneOptions that = (SelectAllNoneOptions) o;

        // Actions are not compared, so replacing only the actions of an otherwise equal instance
        // is not seen as a change by equals.
        return ObjectUtils.eq(allLabel, that.allLabel) && ObjectUtils.eq(noneLabel, that.noneLabel);
    }

    @Override
    public int hashCode() {
        // Hashes the same two labels that equals compares, in order with allLabel first, so equal
        // instances get equal hash codes.
        int result = HashUtils.hashCode(allLabel);
        result = HashUtils.updateHash(result, noneLabel);
        return result;
    }
}
