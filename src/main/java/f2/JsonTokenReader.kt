package f2

/** A JSON token reader: p() peeks the token kind (1 = array start), a()/c() begin/end an array, j() has next, l() next number. */
interface JsonTokenReader {
    fun p(): Int
    fun a()
    fun c()
    fun j(): Boolean
    fun l(): Double
}
