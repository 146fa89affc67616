/*
 * Exception for mapping failures; withField builds a missing-field message from the field name.
 */
package app.error

class MappingException(message: String) : Exception(message) {

    companion object {

        fun withField(fieldName: String): MappingException {
            return MappingException("Field $fieldName is missing")
        }
    }
}
