/*
 * Adapts a dispatch function to an activity-result callback that forwards each result to it. It
 * exposes the function as its delegate, so two adapters wrapping the same function compare equal.
 */
package feedback

import androidx.activity.result.ActivityResultCallback
import app.wrap.DispatchLambda
import kotlin.jvm.internal.FunctionAdapter

class FunctionCallbackAdapter(private val function: DispatchLambda) : ActivityResultCallback<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onActivityResult(result: Any?) {
        function(result)
    }

    override fun equals(other: Any?): Boolean {
        // Any callback that is also a FunctionAdapter counts as equal when its delegate equals
        // this function.
        if (other !is ActivityResultCallback<*> || other !is FunctionAdapter) return false
        return function == other.functionDelegate
    }

    /**
     * Hashing the function alone gives equal adapters equal hashes.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
