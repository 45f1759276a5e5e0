/*
 * Ignores RPC requests: handleRpcRequest does nothing with them.
 */
package app.action

import app.protocol.RpcRequest

class RpcRequestNoOpHandler : RpcRequestHandler()
{
    override fun handleRpcRequest(rpcRequest: RpcRequest)
    {
    }
}
