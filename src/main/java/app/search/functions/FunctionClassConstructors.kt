/*
 * Returns the constructors declared for a function class, chosen by the ordinal of its function
 * kind: one constructor for ordinal 0 or 1, and none for any other ordinal.
 */
package app.search.functions

import app.shape.ConstructorCreator
import scope.DeclaredFunctionsScope
import storage.StorageManager

class FunctionClassConstructors(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : DeclaredFunctionsScope(storageManager, containingClass) {

    override fun computeFunctions(): List<ClassConstructorDescriptor> {
        val descriptor = containingClass as FunctionClassDescriptor
        // Only the first two function kinds get a generated function
        return when (descriptor.functionKind.ordinal) {
            // The two cases differ only in the boolean passed to createConstructor, false for
            // ordinal 0 and true for ordinal 1.
            0 -> listOf(
                ConstructorCreator.createConstructor(descriptor, false)
            )

            1 -> listOf(
                ConstructorCreator.createConstructor(descriptor, true)
            )

            else -> emptyList()
        }
    }
}
