/*
 * Wraps SmartyApi for one SmartyKind. The constructor builds a Retrofit service whose Gson parses
 * each SmartyResultBase with a deserializer made for that kind. startRequest lets the kind choose
 * and call the endpoint, then turns a null list into an empty one.
 */
package com.pelratra.android.smarty.popular;

import com.google.gson.GsonBuilder;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultDeserializer;

import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

public class SmartyRequester {

    private final SmartyApi smartyService;
    private final SmartyKind smartyKind;

    public SmartyRequester(SmartyKind smartyKind) {
        this.smartyKind = smartyKind;
        final GsonBuilder builder = new GsonBuilder();
        // The adapter is registered for the SmartyResultBase type, so every result element goes
        // through the kind-specific deserializer. The service is created with this Gson converter
        // instead of a plain one.
        builder.registerTypeAdapter(SmartyResultBase.class, new SmartyResultDeserializer(smartyKind));
        smartyService = ServiceFactory.newService(SmartyApi.class, GsonConverterFactory.create(builder.create()));
    }

    private Single<List<SmartyResultBase>> createSingle(String query, String metroCodes) {
        // A null result list becomes Collections.emptyList(), so subscribers never receive null.
        // That empty list is immutable, so callers cannot add to it.
        return smartyKind.request(smartyService, query, metroCodes)
                .map(smartyResults -> smartyResults == null ? Collections.emptyList() : smartyResults);
    }

    public Single<List<SmartyResultBase>> startRequest(String query, String metroCodes) {
        return createSingle(query, metroCodes);
    }

}
