package app.util

import coroutinecontext.Element
import coroutines.Node
import functions.BinaryFunction

/**
 * Two-argument folding steps over context elements; [kind] selects the step.
 */
class CombinerFunction(arity: Int, val kind: Int) : kotlin.jvm.internal.Lambda<Any?>(arity), BinaryFunction {
    /**
     * Kind 0 counts, kind 1 selects the first node, any other kind returns the accumulator cast to
     * ContextState.
     */
    override fun invoke(accumulated: Any?, next: Any?): Any? {
        when (kind) {
            0 -> {
                // Counts node elements, starting from 1 when no count is given yet.
                val element = next as Element
                if (element is Node) {
                    val count = (accumulated as? Int) ?: 1
                    // An explicit count of 0 returns the element itself instead of a number.
                    return if (count == 0) element else count + 1
                }
                return accumulated
            }

            1 -> {
                // Keeps the first node element found.
                var found = accumulated as Node?
                val element = next as Element
                if (found == null) {
                    // Once a node is found later elements are ignored.
                    found = element as? Node
                }
                return found
            }

            else -> {
                return accumulated as ContextState
            }
        }
    }

    companion object {
        @JvmField
        val COUNT_ACCUMULATOR = CombinerFunction(2, 0)

        @JvmField
        val CHILD_SELECTOR = CombinerFunction(2, 1)

        @JvmField
        val PARENT_SELECTOR = CombinerFunction(2, 2)
    }
}
