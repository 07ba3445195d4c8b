package app.support.text

/** Parses one value from a JSON reader, scaled by multiplier. */
interface JsonValueParser {
    @Throws(ac.JsonParseException::class)
    fun h(reader: f2.JsonTokenReader, multiplier: Float): Any
}
