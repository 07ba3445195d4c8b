package na

/** A JVM member: name c() and descriptor b(). */
abstract class f_2 {
    abstract fun c(): String
    abstract fun b(): String
}

/** A method. */
class e_2(private val name: String, private val desc: String) : f_2() {
    override fun c() = name
    override fun b() = desc
}

/** A field. */
class d_2(private val name: String, private val desc: String) : f_2() {
    override fun c() = name
    override fun b() = desc
}
