/*
 * A ParseResult subtype holding a single ErrorCode as rpcError.
 */
package app.room

class RpcFailure(
    val rpcError: ErrorCode
) : ParseResult()
