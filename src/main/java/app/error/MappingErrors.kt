package app.error

/**
 * Both helpers always throw and return Nothing, so they fit in expression positions.
 */
fun mappingError(message: String) = throw MappingException(message)

fun mappingFieldError(fieldName: String) = throw MappingException.withField(fieldName)
