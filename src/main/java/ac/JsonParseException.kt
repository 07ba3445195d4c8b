/*
 * An IOException subtype that carries only the given message, which may be null.
 */
package ac

class JsonParseException(message: String?) : java.io.IOException(message)
