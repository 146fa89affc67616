package com.pelratra.android.core.jobs.stateful;

/**
 * Holds the state that a chain of stateful jobs works on.
 */
public interface StateDataHolder<T> {

    void newStateData(T stateData);

    T getCurrentStateData();
}
