/*
 * A Retrofit converter factory whose response converter always produces a CurrencyResponse,
 * whatever type is requested. The converter reads the whole body as text and pulls out the word
 * that follows "currency=". It builds the response from that code, or from the raw text when no
 * code is found.
 */
package com.pelratra.android.common.loadstate.converter;

import com.pelratra.android.currency.CurrencyResponse;
import com.pelratra.android.core.json.StreamUtils;
import com.pelratra.android.core.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.ResponseBody;

public class CurrencyConverterFactory extends Converter.Factory {

    private CurrencyConverterFactory() {
    }

    public static CurrencyConverterFactory create() {
        return new CurrencyConverterFactory();
    }

    private static String findString(String pattern, String content) {
        // Empty content and no match both give an empty string, which the converter treats as an
        // error.
        if (StringUtils.isEmpty(content)) {
            return "";
        }
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(content);
        if (matcher.find()) {
            // Uses group 1 when the pattern has a capture group, otherwise the whole match; the
            // lookbehind pattern below has none, so "a=1&currency=EUR&b=2" yields "EUR".
            if (matcher.groupCount() > 0){
                return matcher.group(1);
            } else {
                return matcher.group();
            }
        } else {
            return "";
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so Retrofit will not fall through to a later factory for any type
        // this one is asked about.
        return new Converter<ResponseBody, CurrencyResponse>() {
            @Override
            public CurrencyResponse convert(ResponseBody body) throws IOException {
                InputStream is = null;

                try {
                    is = body.byteStream();

                    String content = StreamUtils.convertStreamToString(is);
                    String regex = "(?<=currency\\=)\\w+";
                    String result = findString(regex, content);

                    return StringUtils.isEmpty(result)
                            ? CurrencyResponse.fromErrorInfo(content)
                            : CurrencyResponse.fromCurrencyCode(result);

                }
                finally {
                    // Runs whether parsing succeeded or threw.
                    StreamUtils.closeResources(is);
                }
            }
        };
    }
}
