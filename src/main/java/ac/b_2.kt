package ac

class b_2(message: String?) : java.io.IOException(message)
