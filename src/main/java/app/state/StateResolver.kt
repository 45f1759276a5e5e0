/*
 * Turns a ClipRequest into a StateNode. It reuses the node passed in when that node still fits the
 * request, and builds a new one otherwise: shared requests map to a StateHolderNode and unshared
 * ones to a ValueNode.
 */
package app.state

abstract class StateResolver(function: () -> Unit) {
    val state: FeedbackUploadFile = FeedbackUploadFile(function)

    abstract fun createState(value: Any?): ClipRequest

    open fun getStateHolder(): StateNode {
        return state
    }

    fun resolve(request: ClipRequest, node: StateNode?): StateNode {
        var target: StateNode? = null
        if (node is StateHolderNode) {
            // A shared request keeps the existing holder but pushes a fresh createValue result
            // into it.
            if (request.shared) {
                val stateHolderNode = node as StateHolderNode
                target = stateHolderNode
                stateHolderNode.holder.setValue(
                    request.createValue()
                )
            }
        } else if (node is ValueNode) {
            // An unshared ValueNode is reused only when the request is cached or has an
            // initialValue, and its stored value equals a newly created one.
            if (request.cached || request.initialValue != null) {
                if (!request.shared) {
                    val valueNode = node as ValueNode
                    val data = request.createValue()
                    if (data == valueNode.value) {
                        target = valueNode
                    }
                }
            }
        } else if (node is FunctionNode) {
            val functionNode = node as FunctionNode
            val item = functionNode.function
        }
        return target ?: if (request.shared) {
            val UPLOAD_ID =
                if (request.sender != null) request.sender as TransferSender? else EmptyMarker.DEFAULT
            StateHolderNode(
                StateHolder(
                    request.initialValue, UPLOAD_ID!!
                )
            )
        } else {
            // This is also reached after a failed comparison above, so createValue then runs a
            // second time.
            val data2 = request.createValue()
            ValueNode(data2)
        }
    }
}
