package com.pelratra.android.core.converter;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.ResponseBody;

/**
 * Converter.Factory that converts responses from the Java properties format into a {@code Map<String, String>}.
 * <p>
 *
 * Note: properties values cannot include four-digit unicode like: | \u007C | which will be converted to... \u007C
 * <p>
 *
 * Note also: only the white space around the first equal sign of a line is stripped.
 */
public class PropertiesConverterFactory extends Converter.Factory {

    private PropertiesConverterFactory() {
    }

    public static PropertiesConverterFactory create() {
        return new PropertiesConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The requested type is ignored; every body becomes a Map.
        return responseBody -> {
            Map<String, String> properties = new LinkedHashMap<>();
            try (InputStream inputStream = responseBody.byteStream()) {
                // Each line is split into key and value on the first equal sign
                Scanner scanner = new Scanner(inputStream);
                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine();
                    // Splits on the first equal sign only, eating the whitespace around it, so "a
                    // = b=c" yields key "a" and value "b=c". Whitespace at the ends of the line
                    // stays.
                    String[] split = line.split("\\s*=\\s*", 2);
                    // Lines without an equal sign, including blank lines, are skipped.
                    if (split.length == 2) {
                        // A repeated key overwrites the earlier value but keeps its first
                        // position.
                        properties.put(split[0], split[1]);
                    }
                }
            }
            return properties;
        };
    }
}
