/*
 * Wraps the next converter in the chain so that a zero-length body yields
 * EmptyResponseBody.INSTANCE instead of being parsed.
 */
package com.pelratra.android.core.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseBodyConverterFactory extends Converter.Factory {

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		final Converter<ResponseBody, ?> delegateConverter = retrofit.nextResponseBodyConverter(this, type, annotations);
		// An unknown length (-1) still goes to the delegate; only an exact 0 is short-circuited.
		return responseBody -> responseBody.contentLength() == 0 ? EmptyResponseBody.INSTANCE : delegateConverter.convert(responseBody);
	}

}
