package app.room

/** What an RPC to the remote side ends with: a parsed reply ([ParsedSuccess]) or an [RpcFailure]. */
sealed class ParseResult

/** The reply was read; [value] is the parsed message, which callers check for the type they expect. */
class ParsedSuccess(val value: Any?) : ParseResult()
