package fb

interface a0_2

/** A type constructor. */
interface a1_2
