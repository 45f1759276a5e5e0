/*
 * Ignores RPC responses: handleResponse has an empty body.
 */
package app.action

import app.protocol.RpcResponse

class ResponseNoOpHandler : AbstractRpcResponseHandler()
{
    override fun handleResponse(response: RpcResponse)
    {
    }
}
