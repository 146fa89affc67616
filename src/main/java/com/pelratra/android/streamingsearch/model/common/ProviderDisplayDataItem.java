/*
 * Base of every provider-list row, holding only its type, plus the Gson setup that turns a JSON
 * row into the matching subclass. Reading goes through the factory's adapter. It buffers the row
 * as a tree, looks up its "type" key in ProviderDisplayDataType, and hands the tree to the adapter
 * Gson would use for that subclass. Subclasses call the base Parcel constructor and writeToParcel
 * first, so the type sits at the front of their parcels.
 */
package com.pelratra.android.streamingsearch.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelratra.android.core.util.ParcelUtils;

import java.io.IOException;

/**
 * One row of the provider list of a details response. The "type" field says which kind of row it
 * is; Gson needs the adapter factory below to build the right subclass.
 */
public abstract class ProviderDisplayDataItem implements Parcelable {

    /**
     * Reads and writes the row type by its api key; an unknown key reads as null.
     */
    public static class ProviderDisplayDataTypeAdapter extends TypeAdapter<ProviderDisplayDataType> {

        @Override
        public void write(JsonWriter out, ProviderDisplayDataType value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.getApiKey());
            }
        }

        @Override
        public ProviderDisplayDataType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return ProviderDisplayDataType.fromApiKey(in.nextString());
        }
    }

    /**
     * A factory that reads a row as the subclass its type names. Rows of an unknown type read as
     * null.
     */
    public static TypeAdapterFactory generateProviderDisplayDataItemAdapterFactory() {
        return new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // Only the abstract base type is taken over. Requests for a concrete subclass,
                // such as the list of tabs, fall through to Gson's usual handling.
                if (type.getRawType() != ProviderDisplayDataItem.class) {
                    return null;
                }
                final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                // Captured here because inside the adapter below, this names the adapter rather
                // than the factory. Passing the factory lets getDelegateAdapter look past it.
                final TypeAdapterFactory self = this;
                return (TypeAdapter<T>) new TypeAdapter<ProviderDisplayDataItem>() {
                    @Override
                    public void write(JsonWriter out, ProviderDisplayDataItem value) throws IOException {
                        if (value == null) {
                            out.nullValue();
                            return;
                        }
                        // Uses the runtime subclass so that its own fields are written, not just
                        // the base type.
                        TypeAdapter<ProviderDisplayDataItem> delegate = (TypeAdapter<ProviderDisplayDataItem>)
                                gson.getDelegateAdapter(self, TypeToken.get(value.getClass()));
                        delegate.write(out, value);
                    }

                    @Override
                    public ProviderDisplayDataItem read(JsonReader in) throws IOException {
                        // The whole row is read into a tree first, because the type key may come
                        // after other fields and the stream cannot be rewound.
                        JsonElement element = elementAdapter.read(in);
                        if (element == null || !element.isJsonObject()) {
                            return null;
                        }
                        JsonObject object = element.getAsJsonObject();
                        JsonElement typeElement = object.get("type");
                        // For example {"type":"warning","index":2} resolves to WARNING and then to
                        // WarningProviderDisplayDataItem. A missing, null or unknown type makes
                        // the row come back as null instead of failing.
                        ProviderDisplayDataType itemType = typeElement == null || typeElement.isJsonNull()
                                ? null : ProviderDisplayDataType.fromApiKey(typeElement.getAsString());
                        if (itemType == null) {
                            return null;
                        }
                        return gson.getDelegateAdapter(self, TypeToken.get(itemType.getItemClass())).fromJsonTree(element);
                    }
                };
            }
        };
    }

    @SerializedName("type")
    private final ProviderDisplayDataType type;

    protected ProviderDisplayDataItem(ProviderDisplayDataType type) {
        this.type = type;
    }

    /**
     * Reads the type first, mirroring writeToParcel, so subclasses must call this before reading
     * their own fields.
     */
    protected ProviderDisplayDataItem(Parcel in) {
        type = ParcelUtils.readEnum(in, ProviderDisplayDataType.class);
    }

    public ProviderDisplayDataType getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(dest, type);
    }
}
