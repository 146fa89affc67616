/*
 * Downloads booking-receipt archives for a trip event, keeps them as zip files in app storage and
 * serves their contents. A download streams the response body into bookingReceipts-<eventId>,
 * reads the metadata.json entry from that zip, caches its raw JSON through the Room DAO and parses
 * it into BookingReceiptsMetadata. getBookingReceiptsMetadata reads that cache first and downloads
 * only when nothing is stored for the event. Single files are served by extracting the stored zip
 * into one shared folder and picking a top-level file by name. That folder and its files stay
 * until deleteUnzippedBookingReceipts removes it.
 */
package com.pelratra.android.trips.inbox

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.pelratra.android.core.CacheResult
import com.pelratra.android.core.irisErrors.ApiErrorResponse
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.database.room.dao.BookingReceiptRoomDao
import com.pelratra.android.trips.util.TripsGsonHolder
import com.pelratra.android.trips.models.details.receipts.BookingEmail
import com.pelratra.android.trips.models.details.receipts.BookingReceipt
import com.pelratra.android.trips.models.details.receipts.BookingReceiptsMetadata
import com.pelratra.android.trips.network.api.BookingReceiptApi
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class BookingReceiptsRepository(private val appContext: WeakReference<Context>, private val service: BookingReceiptApi, private val bookingReceiptsRoomDao: BookingReceiptRoomDao) {

    /**
     * The callback runs while the matching entry is still open, so it can read that entry's bytes
     * from zip. Afterwards closeEntry skips whatever it left unread and the scan moves on.
     */
    private fun findMetadataFile(zip: ZipInputStream, onMetadataFileFound: (entry: ZipEntry) -> Unit) {
        var zipEntry = zip.nextEntry
        while (zipEntry != null) {
            try {
                if (!zipEntry.isDirectory && zipEntry.name == "metadata.json") onMetadataFileFound(zipEntry)
            } finally {
                zip.closeEntry()
            }
            zipEntry = zip.nextEntry
        }
    }

    // Calls block for every file entry of the archive, closing each entry afterwards
    private fun ZipInputStream.forEach(block: (entry: ZipEntry) -> Unit) {
        var zipEntry = nextEntry
        while (zipEntry != null) {
            try {
                if (!zipEntry.isDirectory) block(zipEntry)
            } finally {
                closeEntry()
            }
            zipEntry = nextEntry
        }
    }

    private fun fromJsonToBookingReceiptsMetadata(json: String): BookingReceiptsMetadata =
            Gson().fromJson(json, BookingReceiptsMetadata::class.java)

    /**
     * Reads the zip again from disk instead of from the response stream. If several entries are
     * named metadata.json, the text of the last one is returned. If there are none, the result is
     * null.
     */
    private fun getMetadataFileText(filePath: String?): String? {
        var metadataFileText: String? = null
        FileInputStream(filePath).use { fileInputStreamFile ->
            ZipInputStream(fileInputStreamFile).use { zipInputStreamFile ->
                findMetadataFile(zipInputStreamFile) { metadataFileEntry -> metadataFileText = zipInputStreamFile.bufferedReader().readText() }
            }
        }
        return metadataFileText
    }

    /**
     * For eventId 42 the body is written to filesDir/bookingReceipts-42, replacing any earlier
     * download. The DAO row is written only when metadata.json is present. Otherwise null is
     * returned and nothing is cached.
     */
    private fun saveBookingReceipts(eventId: Int, response: ResponseBody): BookingReceiptsMetadata? {
        val bookingReceiptFile = File(appContext.get()!!.filesDir, FIRST_PART_OF_BOOKING_RECEIPTS_FILE_NAME + eventId)
        response.byteStream().use { input ->
            FileOutputStream(bookingReceiptFile).use { output ->
                input.copyTo(output)
            }
        }
        return getMetadataFileText(bookingReceiptFile.absolutePath)?.let {
            bookingReceiptsRoomDao.saveBookingReceipt(BookingReceipt(eventId, it))
            fromJsonToBookingReceiptsMetadata(it)
        }
    }

    private fun unzipBookingReceiptsFileIntoDirectory(bookingReceiptsFile: File): File {
        // This is one folder, filesDir + /eventBookingReceipts/, shared by all events. mkdir does
        // nothing if it already exists, so files from earlier extractions stay next to new ones.
        val temporaryUnzippedBookingReceiptsFolder = File(appContext.get()!!.filesDir.absolutePath + FOLDER_BOOKING_RECEIPTS)
        temporaryUnzippedBookingReceiptsFolder.mkdir()

        FileInputStream(bookingReceiptsFile.absolutePath).use { fileInputStream ->
            ZipInputStream(fileInputStream).use { zipInputStream ->
                unzipFileInto(temporaryUnzippedBookingReceiptsFolder, zipInputStream)
            }
        }
        return temporaryUnzippedBookingReceiptsFolder
    }

    private fun unzipFileInto(destinationDir: File, zipInputStream: ZipInputStream) {
        destinationDir.canonicalFile
        zipInputStream.forEach {
            validateFileName(destinationDir, it.name)
            // Each entry is written by its raw name directly under destinationDir. copyTo reads
            // only the current entry's bytes.
            FileOutputStream(destinationDir.absolutePath + "/" + it.name).use { outputStream -> zipInputStream.copyTo(outputStream) }
        }
    }

    // Rejects archive entries that would be written outside of destinationDir
    private fun validateFileName(destinationDir: File, fileName: String) {
        val destinationDirPath = destinationDir.canonicalPath
        // Example: with destinationDir /files/eventBookingReceipts, the entry ../x resolves to
        // /files/x. That path lacks the folder prefix plus separator, so it throws.
        val destinationFilePath = File(destinationDir, fileName).canonicalPath
        if (!destinationFilePath.startsWith(destinationDirPath + File.separator)) {
            throw IllegalArgumentException("Entry is outside of the target dir: $fileName")
        }
    }

    @Throws(java.io.IOException::class)
    fun deleteUnzippedBookingReceipts() {
        val context = appContext.get()!!
        File(context.filesDir.absolutePath + FOLDER_BOOKING_RECEIPTS).deleteRecursively()
    }

    /**
     * The error handler runs before map, so an empty result for missing e-mails skips saving
     * entirely.
     */
    fun downloadBookingReceipts(eventId: Int): Maybe<BookingReceiptsMetadata> =
            service.downloadBookingReceipt(eventId).onErrorResumeNext(MissingReceiptsErrorHandler).map { response -> saveBookingReceipts(eventId, response)!! }

    /**
     * The stored archive is extracted again on every call. Exceptions from extraction or
     * validation thrown inside create reach the subscriber as errors.
     */
    fun getBookingReceiptsFile(eventId: Int, fileName: String): Single<File> = Single.create { emitter ->
        val bookingReceiptsFile = File(appContext.get()!!.filesDir, FIRST_PART_OF_BOOKING_RECEIPTS_FILE_NAME + eventId)
        val unzipedTemporaryDirectory = unzipBookingReceiptsFileIntoDirectory(bookingReceiptsFile)
        val file = getBookingReceiptsFile(unzipedTemporaryDirectory, fileName)
        file?.let { emitter.onSuccess(it) } ?: emitter.onError(Throwable("no booking receipts found for: eventId=$eventId, fileName=$fileName"))
    }

    /**
     * Example: the first call for an event finds no row and downloads, which stores the metadata.
     * Later calls parse the cached JSON without any network request.
     */
    fun getBookingReceiptsMetadata(eventId: Int): Maybe<BookingReceiptsMetadata> = Single.fromSupplier { CacheResult(bookingReceiptsRoomDao.getBookingsReceipts(eventId)) }.flatMapMaybe { cacheResult ->
        if (cacheResult.isEmpty) {
            downloadBookingReceipts(eventId)
        } else {
            Maybe.just(fromJsonToBookingReceiptsMetadata(cacheResult.get().metadata))
        }
    }

    /**
     * Prefers the first HTML representation and otherwise takes the first one, so an email needs
     * at least one representation.
     */
    fun getEmailMainFileName(email: BookingEmail) =
            (email.representations.firstOrNull { it.mimeType == "text/html" } ?: email.representations[0]).fileName

    /**
     * Only regular files directly inside tempDirectory are matched. A blank fileName or a missing
     * folder gives null.
     */
    private fun getBookingReceiptsFile(tempDirectory: File, fileName: String): File? {
        if (tempDirectory.exists() && !TextUtils.isEmpty(fileName)) {
            tempDirectory.listFiles().forEach {
                if (!it.isDirectory && it.name == fileName) {
                    return it
                }
            }
        }
        return null
    }

    // A bad request reporting missing e-mails (or without a readable error) completes empty instead of failing
    private object MissingReceiptsErrorHandler : Function<Throwable, MaybeSource<out ResponseBody>> {

        override fun apply(error: Throwable): Maybe<ResponseBody> {
            if (error is HttpException) {
                // Example: a 400 with errorCode EMAILS_NOT_FOUND, or a body that cannot be parsed
                // as an API error, gives empty. A 400 with any other code, a 500, or a non-HTTP
                // error is passed on unchanged.
                if (error.code() == BAD_REQUEST) {
                    val apiError = error.response()?.let { ApiErrorResponse.fromResponse(it) }
                    if (apiError == null || apiError.errorCode == EMAILS_NOT_FOUND_ERROR) return Maybe.empty()
                }
            }
            return Maybe.error(error)
        }
    }

    companion object {
        private const val FOLDER_BOOKING_RECEIPTS = "/eventBookingReceipts/"
        private const val FIRST_PART_OF_BOOKING_RECEIPTS_FILE_NAME = "bookingReceipts-"
        private const val BAD_REQUEST = 400
        private const val EMAILS_NOT_FOUND_ERROR = "EMAILS_NOT_FOUND"

        @JvmStatic
        fun newInstance(context: Context): BookingReceiptsRepository {
            // The Retrofit service uses the shared trips Gson. Metadata parsing in this class uses
            // a plain Gson instance instead.
            val bookingReceiptsService = ServiceFactory.newService(BookingReceiptApi::class.java, GsonConverterFactory.create(TripsGsonHolder.TRIPS_GSON))
            val tripsRoomDatabase = TripsRoomDatabase.getInstance(context)
            // Only the application context is held, weakly, so the repository keeps no Activity
            // alive.
            val weekReference = WeakReference(context.applicationContext)
            return BookingReceiptsRepository(weekReference, bookingReceiptsService, tripsRoomDatabase.bookingReceiptRoomDao())
        }
    }
}
