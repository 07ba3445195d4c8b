package com.samsung.android.authfw.domain.common.shared.sealedobject

class SealedObjectUtil private constructor() {
    companion object {
        /**
         * Returns a Map from the value of each nested object of the given class, other than its
         * companion, to the object itself. All these objects implement `SealedObjectable`.
         *
         * @param sealedClazz A class of sealed `SealedObjectable` implemented by objects.
         *
         * @return A value-key and its object-value pairs represented by a Map.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchFieldException::class)
        inline fun <reified V : Any, C : SealedObjectable<V>> extractFields(sealedClazz: Class<C>):
                Map<V, SealedObjectable<*>> {
            // Each Kotlin object compiles to a nested class with a static INSTANCE field. The
            // companion has none, so it is filtered out by name; any other nested class without
            // INSTANCE makes getField throw NoSuchFieldException.
            return sealedClazz.declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map {
                    val sealedObject = it.get(null) as SealedObjectable<*>
                    // V is reified, so this cast is checked. Objects sharing a value collapse, and
                    // toMap keeps the last one.
                    Pair(sealedObject.value as V, sealedObject)
                }.toMap()
        }
    }
}
