/*
 * Gson factory for a payload hierarchy whose subtype is chosen by a string label in each JSON
 * object. Subtypes are registered with their labels first, then the factory is given to Gson;
 * create builds one adapter for the base type holding a delegate per registered subtype. Reading
 * parses the object to a tree, looks up the label's delegate and hands it the tree; writing picks
 * the delegate by the value's runtime class and adds the label when the delegate's output lacks
 * it.
 */
package com.pelratra.android.push;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a payload of the base type as the subtype named by its "type" field. The field stays in
 * the JSON, so the payload's own type field is filled too. An unregistered label fails the parse.
 */
public final class PayloadTypeAdapterFactory<T> implements TypeAdapterFactory {

    private static final String TYPE_FIELD_NAME = "type";

    private final Class<?> baseType;
    /**
     * The two maps are inverses of each other; the uniqueness check in registerSubtype keeps them
     * so.
     */
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    private PayloadTypeAdapterFactory(Class<?> baseType) {
        this.baseType = baseType;
    }

    public static <T> PayloadTypeAdapterFactory<T> of(Class<T> baseType) {
        return new PayloadTypeAdapterFactory<>(baseType);
    }

    /**
     * Each label and each subtype may be registered once.
     */
    public PayloadTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        if (type == null || label == null) {
            throw new NullPointerException();
        }
        if (subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only the exact base type is handled; any other type, subtypes included, returns null so
        // Gson asks its other factories.
        if (type.getRawType() != baseType) {
            return null;
        }

        final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets the adapter the rest of
            // Gson would build for it.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // The whole object is read first so the type field is found wherever it sits among
                // the others.
                JsonElement jsonElement = JsonParser.parseReader(in);
                if (jsonElement.isJsonNull()) {
                    return null;
                }
                // A JSON value that is not an object throws from getAsJsonObject before any label
                // lookup.
                JsonElement labelJsonElement = jsonElement.getAsJsonObject().get(TYPE_FIELD_NAME);
                if (labelJsonElement == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + " because it does not define a field named " + TYPE_FIELD_NAME);
                }
                String label = labelJsonElement.getAsString();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label);
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + " subtype named " + label + "; did you forget to register a subtype?");
                }
                return delegate.fromJsonTree(jsonElement);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // The exact runtime class is the key, so an instance of a subclass of a registered
                // subtype has no delegate here.
                Class<?> srcType = value.getClass();
                String label = subtypeToLabel.get(srcType);
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName() + "; did you forget to register a subtype?");
                }
                JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();
                // A type field the delegate already wrote keeps its own value; the registered
                // label is added only when the field is missing.
                if (!jsonObject.has(TYPE_FIELD_NAME)) {
                    jsonObject.add(TYPE_FIELD_NAME, new JsonPrimitive(label));
                }
                jsonElementAdapter.write(out, jsonObject);
            }
        }.nullSafe();
    }
}
