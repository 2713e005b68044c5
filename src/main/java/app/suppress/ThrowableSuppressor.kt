/*
 * Adds a suppressed exception through Throwable's addSuppressed method, looked up by reflection
 * once, and does nothing when no such method exists; newRandom returns Kotlin's default Random.
 */
package app.suppress

import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun newRandom(): Random {
        return Random.Default
    }

    // Throwable's suppression methods, found by reflection; null when absent
    private object SuppressMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Takes the first addSuppressed whose last parameter type is Throwable.
            addSuppressedMethod = methods.firstOrNull { method ->
                "addSuppressed" == method.name && Throwable::class.java == method.parameterTypes.last()
            }
            getSuppressedMethod = methods.firstOrNull { method ->
                "getSuppressed" == method.name
            }
        }
    }
}
