/*
 * RxJava mapping function that gives each emitted list to the controller's
 * addTripsDisplayMessages, then passes the same list downstream unchanged.
 */
package com.pelratra.android.trips.inbox;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class TripsListConsumer implements Function {
    public final TripsListController controller;

    public TripsListConsumer(TripsListController tripsListController) {
        this.controller = tripsListController;
    }

    @Override
    public final Object apply(Object o) {
        List list = (List) o;
        controller.addTripsDisplayMessages(list);
        return list;
    }
}
