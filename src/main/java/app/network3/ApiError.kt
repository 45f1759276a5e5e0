/*
 * Groups network-layer failures, giving AppError a code of -1.
 */
package app.network3

abstract class ApiError(msg: String) : AppError(-1, msg)
