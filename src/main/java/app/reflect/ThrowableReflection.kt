/*
 * Looks up Throwable.addSuppressed once, when the companion is first initialized, and exposes it
 * as a static field through JvmField, left null when no match is found.
 */
package app.reflect

import java.lang.reflect.Method

abstract class ThrowableReflection {

    companion object {
        // Throwable.addSuppressed(Throwable), or null where the runtime lacks it
        @JvmField
        val addSuppressedMethod: Method?

        init {
            var method: Method? = null
            // getMethods returns public methods, inherited ones included; the scan stops at the
            // first name match whose only parameter is Throwable.
            val candidates = Throwable::class.java.methods
            val count = candidates.size
            var i = 0
            while (i < count) {
                val candidate = candidates[i]
                if (candidate.name == "addSuppressed") {
                    val parameterTypes = candidate.parameterTypes
                    // Any other parameter count yields null here, which never equals Throwable's
                    // class, so other overloads are rejected.
                    if ((if (parameterTypes.size == 1) parameterTypes[0] else null) == Throwable::class.java) {
                        method = candidate
                        break
                    }
                }
                i++
            }
            addSuppressedMethod = method
            var j = 0
            while (j < count && candidates[j].name != "getSuppressed") {
                j++
            }
        }
    }
}
