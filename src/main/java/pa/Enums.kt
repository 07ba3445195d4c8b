package pa

/** A proto enum constant. */
interface t_2

/** Finds a proto enum constant by its number. */
interface u_2
