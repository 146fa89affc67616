/*
 * Gson adapter for LocalDate using a DateTimeFormatter pattern, defaulting to four-digit year,
 * month and day.
 */
package app.network.adapter

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LocalDateAdapter(format: String = "yyyy-MM-dd") : TemporalTypeAdapter<LocalDate>(format) {
    override fun createTemporalInstance(dateString: String, formatter: DateTimeFormatter): LocalDate =
            LocalDate.parse(dateString, formatter)
}
