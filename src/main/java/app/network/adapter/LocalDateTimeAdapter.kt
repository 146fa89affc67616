/*
 * Gson adapter for LocalDateTime; the default pattern joins the date and a 24-hour time with
 * seconds by a space.
 */
package app.network.adapter

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LocalDateTimeAdapter(format: String = "yyyy-MM-dd HH:mm:ss") : TemporalTypeAdapter<LocalDateTime>(format) {
    override fun createTemporalInstance(dateString: String, formatter: DateTimeFormatter): LocalDateTime =
            LocalDateTime.parse(dateString, formatter)
}
