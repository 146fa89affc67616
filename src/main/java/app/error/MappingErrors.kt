/*
 * Helpers that throw MappingException; returning Nothing lets callers skip returns.
 */
package app.error

fun mappingError(message: String): Nothing = throw MappingException(message)

fun mappingFieldError(fieldName: String): Nothing = throw MappingException.withField(fieldName)
