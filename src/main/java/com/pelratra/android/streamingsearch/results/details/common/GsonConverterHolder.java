/*
 * Builds a Gson that can read search details responses, with the provider display item adapter
 * factory and the display type adapter registered. It wraps that Gson in a Retrofit converter
 * factory held by the single enum constant, so every caller of getGsonConverter shares one
 * converter.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataType;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public enum GsonConverterHolder {

    INSTANCE;

    /**
     * Returns a new Gson on each call; only the converter field below keeps one shared instance.
     */
    public static Gson createGsonForSearchDetailsResponse() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(ProviderDisplayDataItem.generateProviderDisplayDataItemAdapterFactory())
                .registerTypeAdapter(ProviderDisplayDataType.class, new ProviderDisplayDataItem.ProviderDisplayDataTypeAdapter())
                .create();
    }

    private final Converter.Factory gsonConverter = GsonConverterFactory.create(createGsonForSearchDetailsResponse());

    public Converter.Factory getGsonConverter() {
        return gsonConverter;
    }
}
