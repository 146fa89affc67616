/*
 * Gives Retrofit a response-body converter that turns every body into null, whatever type is
 * requested. Instances come only from create(), because the constructor is private.
 */
package com.pelratra.android.core.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.ResponseBody;

/**
 * Converter.Factory that returns {@code null} for all response bodies.
 */
public class NullConverterFactory extends Converter.Factory {

    private NullConverterFactory() {
    }

    public static NullConverterFactory create() {
        return new NullConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return input -> null;
    }
}
