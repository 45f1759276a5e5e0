package app.fingerprint2

import auth2.AuthenticateInfo

/** A fingerprint request that ended without a verified finger; [info] holds the outcome. */
class AuthenticateException(val info: AuthenticateInfo) : Exception("authenticate failed, ${info.errorCode}, ${info.errorMsg}")
