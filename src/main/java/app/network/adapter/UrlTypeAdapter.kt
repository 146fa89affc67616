/*
 * Gson adapter for java.net.URL: strings become URLs, while JSON null or a string the URL
 * constructor rejects both read as null instead of failing the whole parse; writing uses toString.
 */
package app.network.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.net.MalformedURLException
import java.net.URL

class UrlTypeAdapter : TypeAdapter<URL>() {

    override fun read(json: JsonReader): URL? {
        return if (json.peek() == JsonToken.NULL) {
            json.skipValue()
            null
        } else {
            // A string whose URL constructor throws MalformedURLException or IllegalArgumentException gives null instead of
            // an error.
            try {
                URL(json.nextString())
            } catch (e: MalformedURLException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }

    override fun write(out: JsonWriter, url: URL?) {
        // out.value returns the writer, so nullValue runs only when url is null.
        url?.let { out.value(it.toString()) } ?: out.nullValue()
    }
}
