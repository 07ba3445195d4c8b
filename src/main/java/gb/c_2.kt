package gb

/** Tells whether two type constructors are equal. */
interface c_2 {
    fun d(a1: fb.a1_2?, a2: fb.a1_2?): Boolean
}
