package com.pelratra.android.account.history.model;

/**
 * Validity defaults to true, while each vertical must define when its search is expired.
 */
public abstract class SearchValidity {

    /**
     * Returns whether the search has all the data it needs.
     *
     * @return true by default. individual vertical implementations can override to test their necessary data.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Returns whether the search has expired.
     */
    public abstract boolean isExpired();
}
