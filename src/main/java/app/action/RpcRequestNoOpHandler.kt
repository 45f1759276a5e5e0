package app.action

import app.protocol.RpcRequest

class RpcRequestNoOpHandler : AbstractRpcRequestObserver()
{
    /**
     * Every RPC request is ignored, so handling one changes nothing.
     */
    override fun handleRpcRequest(rpcRequest: RpcRequest)
    {
    }
}
