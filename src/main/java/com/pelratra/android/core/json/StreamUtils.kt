package com.pelratra.android.core.json

import java.io.Closeable
import java.io.IOException
import java.io.InputStream

object StreamUtils {

    /**
     * Reads the whole stream as UTF-8 text; the stream is left open.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun convertStreamToString(inputStream: InputStream): String =
        inputStream.bufferedReader(Charsets.UTF_8).readText()

    /**
     * Closes each resource that is not null, ignoring failures to close.
     */
    @JvmStatic
    fun closeResources(vararg resources: Closeable?) {
        resources.forEach {
            try {
                it?.close()
            } catch (e: IOException) {
                // Nothing more can be done with a resource that fails to close.
            }
        }
    }
}
