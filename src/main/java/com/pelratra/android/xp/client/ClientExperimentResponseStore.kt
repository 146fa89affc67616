/*
 * Holds the latest client experiments response in memory, persists it to a file and falls back to
 * a bundled JSON asset. The file is trusted only when a preference records that it was written
 * under the current app versionCode, so after an app update a file from an older build is ignored
 * until a new response is written. Reads go memory, then file, then asset, and whatever they find
 * is cached in memory, so a null result is retried on the next read.
 */
package com.pelratra.android.xp.client

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import com.pelratra.android.common.files.FileStorage
import com.pelratra.android.core.experiments.ClientExperimentsResponse
import com.pelratra.android.core.json.StreamUtils
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import org.koin.java.KoinJavaComponent

private const val FILE_NAME = "client_experiments"
private const val ASSET_FILE_NAME = "client_experiments.json"

private const val PREFERENCES_NAME = "CLIENT_EXPERIMENTS_FILE_PREFERENCES"
private const val KEY_FILE_VERSION = "KEY_CLIENT_EXPERIMENT_FILE_VERSION"

internal class ClientExperimentResponseStore(private val context: Context) : ExperimentResponseStorage {

    /**
     * Read once at construction and used both to tag and to check the file.
     */
    private val appVersion = KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).versionCode
    private val preferences: SharedPreferences get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private var inMemoryResponse: ClientExperimentsResponse? = null
    /**
     * Returns null without opening the file when the recorded version differs; the default 0 means
     * no version was ever recorded.
     */
    private fun readFromFileForCurrentAppVersion(): ClientExperimentsResponse? =
        getFileVersion().takeIf { it == appVersion }?.let {
            FileStorage.readObjectFromFile(FILE_NAME, GsonBuilder().create(), ClientExperimentsResponse::class.java)
        }

    /**
     * Any failure to open or parse the asset is reported and turned into null.
     */
    private fun readFromAssets(): ClientExperimentsResponse? {
        try {
            context.assets.open(ASSET_FILE_NAME).use { inputStream ->
                val json = StreamUtils.convertStreamToString(inputStream)
                val gson = GsonBuilder().create()
                return gson.fromJson(json, ClientExperimentsResponse::class.java)
            }
        } catch (e: Exception) {
            CrashReporter.crashlyticsNoContext(e)
            return null
        }
    }

    /**
     * Called whenever the response is set.
     *
     * @param response
     */
    private fun writeToFile(response: ClientExperimentsResponse?) {
        // The version is recorded only after a successful write; a failed write leaves the
        // recorded version unchanged.
        if (FileStorage.write(response, FILE_NAME)) setFileVersion(appVersion)
    }

    override fun setClientExperimentsResponse(response: ClientExperimentsResponse?) {
        // Memory is updated before the write, so later reads in this process see the new response
        // even if the file write fails.
        inMemoryResponse = response
        writeToFile(response)
    }

    private fun getFileVersion(): Int = preferences.getInt(KEY_FILE_VERSION, 0)

    /**
     * Called after the response file has been written successfully.
     *
     * @param fileVersion
     */
    private fun setFileVersion(fileVersion: Int) = preferences.edit().putInt(KEY_FILE_VERSION, fileVersion).apply()

    /**
     * Priority order is in memory, file, assets.
     *
     * Our fallback is that we should always go read the assets.
     */
    override fun getClientExperimentsResponse(): ClientExperimentsResponse? = (inMemoryResponse
        ?: readFromFileForCurrentAppVersion()
        ?: readFromAssets())
        .also { inMemoryResponse = it }
}
