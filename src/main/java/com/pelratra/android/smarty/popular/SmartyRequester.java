package com.pelratra.android.smarty.popular;

import com.google.gson.GsonBuilder;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultDeserializer;

import j.b.m.b.b0;

import java.util.Collections;
import java.util.List;

import o.z.a.a;

public class SmartyRequester {

    private final SmartyApi smartyService;
    private final SmartyKind smartyKind;

    /**
     * Each requester builds its own Gson, whose SmartyResultBase parsing is tied to the SmartyKind
     * passed in.
     */
    public SmartyRequester(SmartyKind smartyKind) {
        this.smartyKind = smartyKind;
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(SmartyResultBase.class, new SmartyResultDeserializer(smartyKind));
        smartyService = ServiceFactory.newService(SmartyApi.class, a.b(builder.create()));
    }

    private b0<List<SmartyResultBase>> createSingle(String query, String metroCodes) {
        // The lambda turns a null result list into an empty one.
        return smartyKind.request(smartyService, query, metroCodes)
                .H(smartyResults -> smartyResults == null ? Collections.emptyList() : smartyResults);
    }

    public b0<List<SmartyResultBase>> startRequest(String query, String metroCodes) {
        return createSingle(query, metroCodes);
    }

}
